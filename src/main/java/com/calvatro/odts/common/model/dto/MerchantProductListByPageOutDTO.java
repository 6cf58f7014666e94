/*
 * Holds one merchant product entry of a paged listing: identifiers, names, coded flags,
 * measurements, origin location, brand, category and picture data. Jackson fills it from JSON and
 * skips properties it does not declare. It is Java-serializable under a fixed version id. Every
 * field is a boxed type or String, so null means not supplied. The accessors store and return
 * values with no checks or conversion.
 */
package com.calvatro.odts.common.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * ignoreUnknown = true makes Jackson skip extra JSON properties instead of throwing, so a payload
 * with fields not declared here still deserializes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MerchantProductListByPageOutDTO implements Serializable {

    /**
     * Fixed explicitly so serialized instances stay compatible across recompiles; changing it
     * makes previously serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7093248304839270882L;

    /**
     * Separate from mpId, productId and refId; the class does not link these ids, so each must be
     * set on its own.
     */
    private Long id;

    private Long mpId;

    /**
     * product_id
     */
    private Long productId;

    /**
     * merchant_id
     */
    private Long merchantId;
    /**
     * 商家商品名称
     */
    private String chineseName;

    /**
     * 父id
     */
    private Long parentId;

    /**
     * 编码
     */
    private String code;

    /**
     * 第三方商品编码
     */
    private String thirdMerchantProductCode;

    /**
     * 类别【0:普通商品/1:标品/2:自有品/3:散称/4:加工/5:贡品/6:虚拟商品】
     */
    private Integer type;

    /**
     * 英文名
     */
    private String englishName;
    /**
     * 副标题
     */
    private String subtitle;
    /**
     * 货号
     */
    private String artNo;

    /**
     * 长
     */
    private BigDecimal merchantProdLength;

    /**
     * 宽
     */
    private BigDecimal merchantProdWidth;

    /**
     * 高
     */
    private BigDecimal merchantProdHeight;

    /**
     * 净重
     */
    private BigDecimal netWeight;

    /**
     * 毛重
     */
    private BigDecimal grossWeight;

    /**
     * 体积
     */
    private BigDecimal merchantProdVolume;

    /**
     * 保质期天数
     */
    private Integer shelflifeDays;

    /**
     * 是否称重【0-非称重/1-称重】
     */
    private Integer isWeighted;

    /**
     * 计量类型【1重量/2数量】
     */
    private Integer measureType;

    /**
     * 换货天数
     */
    private Integer replacementDays;

    /**
     * 状态【1上架/0下架】
     */
    private Integer status;

    /**
     * 是否开启语音准备【1是0否】
     */
    private Integer isVoice;

    /**
     * 是否需要发票【1-需要|2-不需要】
     */
    private Integer isInvoice;

    /**
     * 是否支持普通发票【1：可支持|2：不可支持】
     */
    private Integer isVatInvoice;

    /**
     * 是否强制开具发票【1：不强制开具|2：强制开具】
     */
    private Integer isForceInvoice;

    /**
     * 渠道
     */
    private String channelCode;

    /**
     * 原产国编码
     */
    private String countryOfOriginCode;

    /**
     * 原产国名称
     */
    private String countryOfOriginName;

    /**
     * 原产省编码
     */
    private String provinceOfOriginCode;

    /**
     * 原产省名称
     */
    private String provinceOfOriginName;

    /**
     * 原产市编码
     */
    private String cityOfOriginCode;

    /**
     * 原产市名称
     */
    private String cityOfOriginName;

    /**
     * 原产区编码
     */
    private String regionOfOriginCode;

    /**
     * 原产区名称
     */
    private String regionOfOriginName;

    /**
     * 品牌
     */
    private Long brandId;

    /**
     * 后台类目
     */
    private Long categoryId;

    /**
     * 商品类型：1-普通商品 | 2-增值商品 | 3-组合商品 | 4-赠品 | 5-团购商品
     */
    private Integer typeOfProduct;

    /**
     * 运费模板
     */
    private Long freightTemplateId;

    /**
     * Carried as received; nothing in this class increments or compares it.
     */
    private Integer versionNo;

    /**
     * guaranteeDays, returnDays and replacementDays are three independent day counts with no range
     * check, so null, zero and negative values are all stored as given.
     */
    private Integer guaranteeDays;

    private Integer returnDays;

    private Integer saleType;

    /**
     * 是否能购买 0:能  1:不能
     */
    private Integer canSale;

    /**
     * Kept as a String, so leading zeros in a barcode survive.
     */
    private String barcode;


    private String mainUnitName;
    /**
     * categoryName and categoryId are set separately and not kept in sync here.
     */
    private String categoryName;

    /**
     * Both paths are plain Strings with no separator or ordering defined here, so code that splits
     * them depends on the format the producer chose.
     */
    private String fullIdPath;
    private String fullNamePath;
    private String brandName;


    /**
     * Stored as text; nothing checks that it is a well-formed URL.
     */
    private String mainPictureUrl;

    private Long refId;

    /**
     * refId and storeId are nullable Longs; an entry with no store set returns null from
     * getStoreId.
     */
    private Long storeId;

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getThirdMerchantProductCode() {
        return thirdMerchantProductCode;
    }

    public void setThirdMerchantProductCode(String thirdMerchantProductCode) {
        this.thirdMerchantProductCode = thirdMerchantProductCode;
    }

    /**
     * Null means unset, not code 0. This code table differs from typeOfProduct: type 3 is a bulk
     * weighed item while typeOfProduct 3 is a combination product, so the two fields must not be
     * compared or swapped.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getArtNo() {
        return artNo;
    }

    public void setArtNo(String artNo) {
        this.artNo = artNo;
    }

    /**
     * Length, width and height are independent BigDecimals with no unit fixed here.
     * merchantProdVolume is never computed from them, so a caller changing one dimension must also
     * update the volume for the values to agree.
     */
    public BigDecimal getMerchantProdLength() {
        return merchantProdLength;
    }

    public void setMerchantProdLength(BigDecimal merchantProdLength) {
        this.merchantProdLength = merchantProdLength;
    }

    public BigDecimal getMerchantProdWidth() {
        return merchantProdWidth;
    }

    public void setMerchantProdWidth(BigDecimal merchantProdWidth) {
        this.merchantProdWidth = merchantProdWidth;
    }

    public BigDecimal getMerchantProdHeight() {
        return merchantProdHeight;
    }

    public void setMerchantProdHeight(BigDecimal merchantProdHeight) {
        this.merchantProdHeight = merchantProdHeight;
    }

    /**
     * Net and gross weight are not cross-checked, so nothing here prevents netWeight from
     * exceeding grossWeight.
     */
    public BigDecimal getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public BigDecimal getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(BigDecimal grossWeight) {
        this.grossWeight = grossWeight;
    }

    public BigDecimal getMerchantProdVolume() {
        return merchantProdVolume;
    }

    public void setMerchantProdVolume(BigDecimal merchantProdVolume) {
        this.merchantProdVolume = merchantProdVolume;
    }

    /**
     * A day count where 0 and null are distinct: null means not supplied.
     */
    public Integer getShelflifeDays() {
        return shelflifeDays;
    }

    public void setShelflifeDays(Integer shelflifeDays) {
        this.shelflifeDays = shelflifeDays;
    }

    /**
     * Test with Integer.valueOf(1).equals(getIsWeighted()) rather than unboxing, since the field
     * may be null and unboxing null throws NullPointerException.
     */
    public Integer getIsWeighted() {
        return isWeighted;
    }

    public void setIsWeighted(Integer isWeighted) {
        this.isWeighted = isWeighted;
    }

    /**
     * Codes start at 1, so 0 is not a listed value for this field.
     */
    public Integer getMeasureType() {
        return measureType;
    }

    public void setMeasureType(Integer measureType) {
        this.measureType = measureType;
    }

    /**
     * Stored independently of returnDays and guaranteeDays; no relation between the three is
     * enforced.
     */
    public Integer getReplacementDays() {
        return replacementDays;
    }

    public void setReplacementDays(Integer replacementDays) {
        this.replacementDays = replacementDays;
    }

    /**
     * Status uses 1/0, the invoice flags use 1/2 and canSale uses 0 for allowed, so each flag must
     * be read against its own code table.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsVoice() {
        return isVoice;
    }

    public void setIsVoice(Integer isVoice) {
        this.isVoice = isVoice;
    }

    public Integer getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(Integer isInvoice) {
        this.isInvoice = isInvoice;
    }

    public Integer getIsVatInvoice() {
        return isVatInvoice;
    }

    public void setIsVatInvoice(Integer isVatInvoice) {
        this.isVatInvoice = isVatInvoice;
    }

    /**
     * Here 2 means forced, so a forced-invoice check is
     * Integer.valueOf(2).equals(getIsForceInvoice()); this also treats null as not forced instead
     * of throwing on unboxing.
     */
    public Integer getIsForceInvoice() {
        return isForceInvoice;
    }

    public void setIsForceInvoice(Integer isForceInvoice) {
        this.isForceInvoice = isForceInvoice;
    }

    /**
     * A String here, unlike the Long channelCode in MerchantProductPriceChannelInputVO, so values
     * moved between the two need converting.
     */
    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Each origin level stores a code and a name separately with no link between them, so setting
     * a new code leaves the old name in place until it is also set.
     */
    public String getCountryOfOriginCode() {
        return countryOfOriginCode;
    }

    public void setCountryOfOriginCode(String countryOfOriginCode) {
        this.countryOfOriginCode = countryOfOriginCode;
    }

    public String getCountryOfOriginName() {
        return countryOfOriginName;
    }

    public void setCountryOfOriginName(String countryOfOriginName) {
        this.countryOfOriginName = countryOfOriginName;
    }

    public String getProvinceOfOriginCode() {
        return provinceOfOriginCode;
    }

    public void setProvinceOfOriginCode(String provinceOfOriginCode) {
        this.provinceOfOriginCode = provinceOfOriginCode;
    }

    public String getProvinceOfOriginName() {
        return provinceOfOriginName;
    }

    public void setProvinceOfOriginName(String provinceOfOriginName) {
        this.provinceOfOriginName = provinceOfOriginName;
    }

    public String getCityOfOriginCode() {
        return cityOfOriginCode;
    }

    public void setCityOfOriginCode(String cityOfOriginCode) {
        this.cityOfOriginCode = cityOfOriginCode;
    }

    public String getCityOfOriginName() {
        return cityOfOriginName;
    }

    public void setCityOfOriginName(String cityOfOriginName) {
        this.cityOfOriginName = cityOfOriginName;
    }

    public String getRegionOfOriginCode() {
        return regionOfOriginCode;
    }

    public void setRegionOfOriginCode(String regionOfOriginCode) {
        this.regionOfOriginCode = regionOfOriginCode;
    }

    public String getRegionOfOriginName() {
        return regionOfOriginName;
    }

    public void setRegionOfOriginName(String regionOfOriginName) {
        this.regionOfOriginName = regionOfOriginName;
    }

    /**
     * brandId and brandName are independent fields that this class does not keep in sync.
     */
    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Codes here start at 1, while type starts at 0, so the same number means different things in
     * the two fields.
     */
    public Integer getTypeOfProduct() {
        return typeOfProduct;
    }

    public void setTypeOfProduct(Integer typeOfProduct) {
        this.typeOfProduct = typeOfProduct;
    }

    public Long getFreightTemplateId() {
        return freightTemplateId;
    }

    public void setFreightTemplateId(Long freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public Integer getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(Integer versionNo) {
        this.versionNo = versionNo;
    }

    public Integer getGuaranteeDays() {
        return guaranteeDays;
    }

    public void setGuaranteeDays(Integer guaranteeDays) {
        this.guaranteeDays = guaranteeDays;
    }

    public Integer getReturnDays() {
        return returnDays;
    }

    public void setReturnDays(Integer returnDays) {
        this.returnDays = returnDays;
    }

    /**
     * Inverted relative to status: 0 means purchasable, so a product with status 1 and canSale 1
     * is listed yet marked as not purchasable.
     */
    public Integer getCanSale() {
        return canSale;
    }

    public void setCanSale(Integer canSale) {
        this.canSale = canSale;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getMainUnitName() {
        return mainUnitName;
    }

    public void setMainUnitName(String mainUnitName) {
        this.mainUnitName = mainUnitName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFullIdPath() {
        return fullIdPath;
    }

    public void setFullIdPath(String fullIdPath) {
        this.fullIdPath = fullIdPath;
    }

    public String getFullNamePath() {
        return fullNamePath;
    }

    public void setFullNamePath(String fullNamePath) {
        this.fullNamePath = fullNamePath;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getMainPictureUrl() {
        return mainPictureUrl;
    }

    public void setMainPictureUrl(String mainPictureUrl) {
        this.mainPictureUrl = mainPictureUrl;
    }

    public Long getMpId() {
        return mpId;
    }

    public void setMpId(Long mpId) {
        this.mpId = mpId;
    }

    public Integer getSaleType() {
        return saleType;
    }

    public void setSaleType(Integer saleType) {
        this.saleType = saleType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }
}
