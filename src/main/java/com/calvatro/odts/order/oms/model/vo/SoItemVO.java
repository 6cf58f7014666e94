/*
 * Holds one order line's values together with four after-sales figures: the quantities and amounts
 * already returned and those still available. Every accessor just stores or returns its field, so
 * none of these figures is computed here and no amount is derived from price and quantity; the
 * code that builds the VO must set each one. The four after-sales fields are the only ones marked
 * @Transient. Because this is a concrete class implementing IReturnInfo, it compiles only while
 * its own or inherited methods cover every abstract method of that interface, so renaming an
 * accessor can break it.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import java.math.BigDecimal;

/**
 * 订单商品 VO，带可售后数量与金额
 */
public class SoItemVO extends BaseVO implements IReturnInfo {

    private static final long serialVersionUID = 1L;
    private String orderCode;
    /**
     * parentOrderCode is a separate string from orderCode; the bean neither derives one from the
     * other nor checks that they differ.
     */
    private String parentOrderCode;
    private Long userId;
    private Long merchantId;
    private Long storeId;
    /**
     * productId, mpId, storeMpId and relationMpId are four separate Long ids; the class keeps no
     * relation between them, and any of them may be null.
     */
    private Long productId;
    private Long mpId;
    private Long storeMpId;
    private Long relationMpId;
    /**
     * outMpCusSkuId, thirdMerchantProductCode, code and barCode are independent strings; none is
     * filled from another.
     */
    private String outMpCusSkuId;
    private String thirdMerchantProductCode;
    /**
     * Integer status code whose values are not defined here; null when unset.
     */
    private Integer itemStatus;
    /**
     * warehouseId and warehouseName are set separately and never synced.
     */
    private Long warehouseId;
    private String warehouseName;
    /**
     * productItemAmount and productItemBeforeAmount are stored separately; nothing here subtracts
     * one from the other.
     */
    private BigDecimal productItemAmount;
    private BigDecimal productItemBeforeAmount;
    /**
     * The four price fields are independent BigDecimals. Setting productPriceSale to 5 and
     * productItemNum to 2 leaves productItemAmount as it was rather than making it 10.
     */
    private BigDecimal productPriceSale;
    private BigDecimal productPriceOriginal;
    private BigDecimal productPriceMarket;
    private BigDecimal productPriceBeforeFinal;
    /**
     * Tax amount and gross weight are their own BigDecimals; neither is computed from quantity or
     * price here.
     */
    private BigDecimal productTaxAmount;
    private BigDecimal productGrossWeight;
    /**
     * BigDecimal, so a fractional count fits. Compare with compareTo, because 3 and 3.00 are
     * unequal by equals.
     */
    private BigDecimal productItemNum;
    /** 未发货数量 */
    private BigDecimal unDeliveryNum;
    private String productCname;
    private String productPicPath;
    private Integer productSaleType;
    private String code;
    private String unit;
    private String placeOfOrigin;
    /**
     * Raw text; whatever structure it holds is not parsed here.
     */
    private String extInfo;
    private String standard;
    /**
     * Integer code whose values are not defined here; null until set.
     */
    private Integer commentStatus;
    /**
     * brandId and brandName, like categoryId and categoryName, are set separately and never
     * synced.
     */
    private Long brandId;
    private String brandName;
    private Long categoryId;
    private String categoryName;
    /**
     * type and productSaleType are both Integer codes whose values are not defined here; either
     * may be null.
     */
    private Integer type;
    private String barCode;
    /**
     * Boxed Integer: lines without a number return null, so sorting by it needs a null-safe
     * comparator.
     */
    private Integer lineNum;
    private String setmealCode;
    private String setmealName;
    /** 已售后数量 */
    @Transient
    private BigDecimal returnedReturnProductItemNum;
    /** 已售后金额 */
    @Transient
    private BigDecimal returnedApplyReturnAmount;
    /** 可售后数量 */
    @Transient
    private BigDecimal availableReturnProductItemNum;
    /** 可售后金额 */
    @Transient
    private BigDecimal availableReturnProductAmount;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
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

    public Long getStoreMpId() {
        return storeMpId;
    }

    public void setStoreMpId(Long storeMpId) {
        this.storeMpId = storeMpId;
    }

    public Long getRelationMpId() {
        return relationMpId;
    }

    public void setRelationMpId(Long relationMpId) {
        this.relationMpId = relationMpId;
    }

    public String getOutMpCusSkuId() {
        return outMpCusSkuId;
    }

    public void setOutMpCusSkuId(String outMpCusSkuId) {
        this.outMpCusSkuId = outMpCusSkuId;
    }

    public String getThirdMerchantProductCode() {
        return thirdMerchantProductCode;
    }

    public void setThirdMerchantProductCode(String thirdMerchantProductCode) {
        this.thirdMerchantProductCode = thirdMerchantProductCode;
    }

    public Integer getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(Integer itemStatus) {
        this.itemStatus = itemStatus;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public BigDecimal getProductItemAmount() {
        return productItemAmount;
    }

    public void setProductItemAmount(BigDecimal productItemAmount) {
        this.productItemAmount = productItemAmount;
    }

    public BigDecimal getProductItemBeforeAmount() {
        return productItemBeforeAmount;
    }

    public void setProductItemBeforeAmount(BigDecimal productItemBeforeAmount) {
        this.productItemBeforeAmount = productItemBeforeAmount;
    }

    public BigDecimal getProductPriceSale() {
        return productPriceSale;
    }

    public void setProductPriceSale(BigDecimal productPriceSale) {
        this.productPriceSale = productPriceSale;
    }

    public BigDecimal getProductPriceOriginal() {
        return productPriceOriginal;
    }

    public void setProductPriceOriginal(BigDecimal productPriceOriginal) {
        this.productPriceOriginal = productPriceOriginal;
    }

    public BigDecimal getProductPriceMarket() {
        return productPriceMarket;
    }

    public void setProductPriceMarket(BigDecimal productPriceMarket) {
        this.productPriceMarket = productPriceMarket;
    }

    public BigDecimal getProductPriceBeforeFinal() {
        return productPriceBeforeFinal;
    }

    public void setProductPriceBeforeFinal(BigDecimal productPriceBeforeFinal) {
        this.productPriceBeforeFinal = productPriceBeforeFinal;
    }

    public BigDecimal getProductTaxAmount() {
        return productTaxAmount;
    }

    public void setProductTaxAmount(BigDecimal productTaxAmount) {
        this.productTaxAmount = productTaxAmount;
    }

    public BigDecimal getProductGrossWeight() {
        return productGrossWeight;
    }

    public void setProductGrossWeight(BigDecimal productGrossWeight) {
        this.productGrossWeight = productGrossWeight;
    }

    public BigDecimal getProductItemNum() {
        return productItemNum;
    }

    public void setProductItemNum(BigDecimal productItemNum) {
        this.productItemNum = productItemNum;
    }

    public BigDecimal getUnDeliveryNum() {
        return unDeliveryNum;
    }

    /**
     * Kept apart from productItemNum and not checked against it; an undelivered count of 5 on a
     * line of 3 is accepted.
     */
    public void setUnDeliveryNum(BigDecimal unDeliveryNum) {
        this.unDeliveryNum = unDeliveryNum;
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

    public void setProductSaleType(Integer productSaleType) {
        this.productSaleType = productSaleType;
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

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public Integer getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(Integer commentStatus) {
        this.commentStatus = commentStatus;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getLineNum() {
        return lineNum;
    }

    public void setLineNum(Integer lineNum) {
        this.lineNum = lineNum;
    }

    public String getSetmealCode() {
        return setmealCode;
    }

    public void setSetmealCode(String setmealCode) {
        this.setmealCode = setmealCode;
    }

    public String getSetmealName() {
        return setmealName;
    }

    public void setSetmealName(String setmealName) {
        this.setmealName = setmealName;
    }

    public BigDecimal getReturnedReturnProductItemNum() {
        return returnedReturnProductItemNum;
    }

    /**
     * Stores the returned quantity only; availableReturnProductItemNum is not recomputed. Setting
     * 1 on a line of 3 leaves the available count at its earlier value, which is null on a new VO.
     */
    public void setReturnedReturnProductItemNum(BigDecimal returnedReturnProductItemNum) {
        this.returnedReturnProductItemNum = returnedReturnProductItemNum;
    }

    public BigDecimal getReturnedApplyReturnAmount() {
        return returnedApplyReturnAmount;
    }

    /**
     * Money works the same way: the returned amount does not reduce availableReturnProductAmount
     * here.
     */
    public void setReturnedApplyReturnAmount(BigDecimal returnedApplyReturnAmount) {
        this.returnedApplyReturnAmount = returnedApplyReturnAmount;
    }

    public BigDecimal getAvailableReturnProductItemNum() {
        return availableReturnProductItemNum;
    }

    /**
     * Not checked against productItemNum; an available quantity above the bought quantity is
     * accepted.
     */
    public void setAvailableReturnProductItemNum(BigDecimal availableReturnProductItemNum) {
        this.availableReturnProductItemNum = availableReturnProductItemNum;
    }

    public BigDecimal getAvailableReturnProductAmount() {
        return availableReturnProductAmount;
    }

    /**
     * Not checked against productItemAmount; any BigDecimal, including a negative one, is stored.
     */
    public void setAvailableReturnProductAmount(BigDecimal availableReturnProductAmount) {
        this.availableReturnProductAmount = availableReturnProductAmount;
    }

}
