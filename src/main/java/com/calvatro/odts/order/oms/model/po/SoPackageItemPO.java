/*
 * Holds one product line inside a package as plain mutable properties. It ties a packageCode to
 * its order, parent order, DO code and order item, and carries warehouse, quantity, price and
 * product details. Values are stored and returned unchanged. No method links this line to its
 * order item, recomputes amounts or compares outbound and purchased quantities.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;

/**
 * 包裹商品表 (so_package_item)
 */
public class SoPackageItemPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /** 包裹编号 */
    private String packageCode;
    /** 格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id */
    private String orderCode;
    /** 父订单编号 */
    private String parentOrderCode;
    /** DO编码 */
    private String doCode;
    /** 用户ID */
    private Long userId;
    /** 商家ID */
    private Long merchantId;
    /** 产品ID */
    private Long productId;
    /** 商品ID */
    private Long mpId;
    /** 仓库ID */
    private Long warehouseId;
    /** 商品总金额 */
    private BigDecimal productItemAmount;
    /** 商品销售单价 */
    private BigDecimal productPriceSale;
    /** 商品购买数量 */
    private BigDecimal productItemNum;
    /** 出库数量 */
    private BigDecimal productItemOutNum;
    /** 产品中文名 */
    private String productCname;
    /** 产品图片URL */
    private String productPicPath;
    /** 商品销售类型 1普通、2海购、3精品、4赠品 */
    private Integer productSaleType;
    /** 产品毛重 */
    private BigDecimal productGrossWeight;
    /** 商品编码 */
    private String code;
    /** 计量单位 */
    private String unit;
    /** 产地(国) */
    private String placeOfOrigin;
    /** 扩展信息，以json形式存储 */
    private String extInfo;
    /** 是否可用:默认0否;1是 */
    private Integer isAvailable;
    /** 版本号:默认0,每次更新+1 */
    private Integer versionNo;
    /** 订单itemId */
    private Long soItemId;
    /** 第三方编码 */
    private String thirdMerchantProductCode;
    /** 品牌名称 */
    private String brandName;
    /** 商品ID */
    private Long brandId;
    /** 条码 */
    private String barCode;
    /** 规格 */
    private String standard;
    /** 发货仓库 */
    private String warehouseName;

    public String getPackageCode() {
        return packageCode;
    }

    /**
     * The package code is stored as given, with no format or uniqueness check.
     */
    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Per the documented layout the code is 6+8+1+3 = 18 digits, matching the 18 characters of the
     * sample. The setter checks neither length nor digits.
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    public String getDoCode() {
        return doCode;
    }

    public void setDoCode(String doCode) {
        this.doCode = doCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * userId and merchantId are nullable Longs, so unboxing a null one into a long throws
     * NullPointerException.
     */
    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getMpId() {
        return mpId;
    }

    public void setMpId(Long mpId) {
        this.mpId = mpId;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public BigDecimal getProductItemAmount() {
        return productItemAmount;
    }

    /**
     * The amount is not derived from price and quantity here. A price of 2.50 with quantity 4 does
     * not set it to 10.00.
     */
    public void setProductItemAmount(BigDecimal productItemAmount) {
        this.productItemAmount = productItemAmount;
    }

    public BigDecimal getProductPriceSale() {
        return productPriceSale;
    }

    public void setProductPriceSale(BigDecimal productPriceSale) {
        this.productPriceSale = productPriceSale;
    }

    public BigDecimal getProductItemNum() {
        return productItemNum;
    }

    /**
     * The quantity is a BigDecimal, so fractional values are accepted, and 3 and 3.00 keep
     * different scales.
     */
    public void setProductItemNum(BigDecimal productItemNum) {
        this.productItemNum = productItemNum;
    }

    public BigDecimal getProductItemOutNum() {
        return productItemOutNum;
    }

    /**
     * The outbound quantity is independent of productItemNum. Setting 5 out against 3 bought is
     * accepted, because no comparison is made.
     */
    public void setProductItemOutNum(BigDecimal productItemOutNum) {
        this.productItemOutNum = productItemOutNum;
    }

    public String getProductCname() {
        return productCname;
    }

    public void setProductCname(String productCname) {
        this.productCname = productCname;
    }

    public String getProductPicPath() {
        return productPicPath;
    }

    public void setProductPicPath(String productPicPath) {
        this.productPicPath = productPicPath;
    }

    public Integer getProductSaleType() {
        return productSaleType;
    }

    /**
     * Any Integer or null is accepted; the listed values 1 to 4 are not enforced.
     */
    public void setProductSaleType(Integer productSaleType) {
        this.productSaleType = productSaleType;
    }

    public BigDecimal getProductGrossWeight() {
        return productGrossWeight;
    }

    /**
     * No unit is attached, and the BigDecimal keeps whatever scale the caller passes.
     */
    public void setProductGrossWeight(BigDecimal productGrossWeight) {
        this.productGrossWeight = productGrossWeight;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPlaceOfOrigin() {
        return placeOfOrigin;
    }

    public void setPlaceOfOrigin(String placeOfOrigin) {
        this.placeOfOrigin = placeOfOrigin;
    }

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * The field holds JSON only by convention. The String is neither parsed nor validated, so
     * malformed text is stored as is.
     */
    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    /**
     * Takes any Integer or null. The documented default of 0 is not applied here, so a new
     * instance holds null.
     */
    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Integer getVersionNo() {
        return versionNo;
    }

    /**
     * The setter stores the value given and does not add one. The documented +1 per update has to
     * be done by whoever writes the row.
     */
    public void setVersionNo(Integer versionNo) {
        this.versionNo = versionNo;
    }

    public Long getSoItemId() {
        return soItemId;
    }

    /**
     * Links to an order line only by id and holds no SoItemPO reference, so the two objects are
     * not kept in step.
     */
    public void setSoItemId(Long soItemId) {
        this.soItemId = soItemId;
    }

    public String getThirdMerchantProductCode() {
        return thirdMerchantProductCode;
    }

    public void setThirdMerchantProductCode(String thirdMerchantProductCode) {
        this.thirdMerchantProductCode = thirdMerchantProductCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Long getBrandId() {
        return brandId;
    }

    /**
     * This is set independently of brandName, so the two can disagree.
     */
    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    /**
     * This is stored apart from warehouseId, so the name is not looked up from the id and may not
     * match it.
     */
    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

}
