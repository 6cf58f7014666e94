/*
 * Holds one returned-goods line as a mutable bean over the project BasePO, with quantities and
 * money as BigDecimal and ids as Long, and every accessor just stores or returns its field. No
 * arithmetic links the fields: the returned quantity is not checked against the bought quantity,
 * the requested amount is not checked against the line total, and no amount is derived from price
 * times quantity. Whoever fills the bean has to keep those figures consistent.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;

/**
 * 售后单商品表 (so_return_item)
 */
public class SoReturnItemPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /** 退货id */
    private Long returnId;
    /** 订单编号 */
    private String orderCode;
    /** 商家ID */
    private Long merchantId;
    /** 商品ID */
    private Long mpId;
    /** 商品购买数量 */
    private BigDecimal productItemNum;
    /** 计件单位 */
    private String pieceworkUnit;
    /** 商品总金额 */
    private BigDecimal productTotalAmount;
    /** 退回商品购买数量 */
    private BigDecimal returnProductItemNum;
    /** 产品中文名 */
    private String productCname;
    /** 是否可用:默认0否;1是 */
    private Integer isAvailable;
    /** 图片URL */
    private String productPicPath;
    /** so_item表id */
    private Long soItemId;
    /** 商品销售单价 */
    private BigDecimal productPriceSale;
    /** 商品编码 */
    private String code;
    /** 原商品扩展信息 */
    private String extInfo;
    /** 品牌名称  */
    private String brandName;
    /** 商品ID */
    private Long brandId;
    /** 应退金额 */
    private BigDecimal applyReturnAmount;
    /** 实际分摊的退款金额 */
    private BigDecimal actualReturnAmount;
    private String thirdMerchantProductCode;
    /**
     * Integer code whose allowed values this class does not define; it is null when unset, so
     * unbox it only after a null check.
     */
    private Integer type;
    /** 套餐编码 */
    private String setmealCode;
    /** 套餐名称 */
    private String setmealName;

    public Long getReturnId() {
        return returnId;
    }

    public void setReturnId(Long returnId) {
        this.returnId = returnId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getMpId() {
        return mpId;
    }

    public void setMpId(Long mpId) {
        this.mpId = mpId;
    }

    public BigDecimal getProductItemNum() {
        return productItemNum;
    }

    /**
     * Quantities are BigDecimal, so fractional counts fit. Compare them with compareTo, because
     * equals is scale-sensitive: 2.0 and 2.00 are unequal by equals, but compareTo returns 0.
     */
    public void setProductItemNum(BigDecimal productItemNum) {
        this.productItemNum = productItemNum;
    }

    public String getPieceworkUnit() {
        return pieceworkUnit;
    }

    public void setPieceworkUnit(String pieceworkUnit) {
        this.pieceworkUnit = pieceworkUnit;
    }

    public BigDecimal getProductTotalAmount() {
        return productTotalAmount;
    }

    public void setProductTotalAmount(BigDecimal productTotalAmount) {
        this.productTotalAmount = productTotalAmount;
    }

    public BigDecimal getReturnProductItemNum() {
        return returnProductItemNum;
    }

    /**
     * Stored without any check, so a returned quantity of 3 on a line whose productItemNum is 2 is
     * accepted here.
     */
    public void setReturnProductItemNum(BigDecimal returnProductItemNum) {
        this.returnProductItemNum = returnProductItemNum;
    }

    public String getProductCname() {
        return productCname;
    }

    public void setProductCname(String productCname) {
        this.productCname = productCname;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    /**
     * Boxed flag: null when never set, which is distinct from 0, so reading it as a yes/no value
     * needs a null check first.
     */
    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getProductPicPath() {
        return productPicPath;
    }

    public void setProductPicPath(String productPicPath) {
        this.productPicPath = productPicPath;
    }

    public Long getSoItemId() {
        return soItemId;
    }

    public void setSoItemId(Long soItemId) {
        this.soItemId = soItemId;
    }

    public BigDecimal getProductPriceSale() {
        return productPriceSale;
    }

    public void setProductPriceSale(BigDecimal productPriceSale) {
        // The unit price is kept apart from productTotalAmount; setting a price of 5 with a
        // quantity of 2 does not make the total 10, so each must be set.
        this.productPriceSale = productPriceSale;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * Stored as raw text; any structure inside is neither parsed nor checked here.
     */
    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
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

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public BigDecimal getApplyReturnAmount() {
        return applyReturnAmount;
    }

    /**
     * Independent of actualReturnAmount: setting a requested 10.00 leaves the actual amount at its
     * previous value, which is null on a new bean.
     */
    public void setApplyReturnAmount(BigDecimal applyReturnAmount) {
        this.applyReturnAmount = applyReturnAmount;
    }

    public BigDecimal getActualReturnAmount() {
        return actualReturnAmount;
    }

    public void setActualReturnAmount(BigDecimal actualReturnAmount) {
        this.actualReturnAmount = actualReturnAmount;
    }

    public String getThirdMerchantProductCode() {
        return thirdMerchantProductCode;
    }

    public void setThirdMerchantProductCode(String thirdMerchantProductCode) {
        this.thirdMerchantProductCode = thirdMerchantProductCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getSetmealCode() {
        return setmealCode;
    }

    /**
     * Code and name are separate fields; setting one does not fill or clear the other.
     */
    public void setSetmealCode(String setmealCode) {
        this.setmealCode = setmealCode;
    }

    public String getSetmealName() {
        return setmealName;
    }

    public void setSetmealName(String setmealName) {
        this.setmealName = setmealName;
    }

}
