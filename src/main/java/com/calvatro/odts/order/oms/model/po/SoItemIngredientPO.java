/*
 * Holds one ingredient line, attached to an order item through orderCode and soItemId, as plain
 * mutable properties. Amounts and quantities use BigDecimal and keep the scale the caller gives;
 * no method here rounds or recomputes them. Setters accept null, and every wrapper field starts
 * out null.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;

/**
 * 订单商品配料表 (so_item_ingredient)
 */
public class SoItemIngredientPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /** 格式：150905xxxxxxxx2657 纯数字 6位日期+8位数字+1校验位+3位用户id */
    private String orderCode;
    /** 商家商品id */
    private Long mpId;
    /** 店铺商品ID */
    private Long storeMpId;
    /** 仓库ID */
    private Long warehouseId;
    /** 店铺id */
    private Long storeId;
    /** 产品中文名 */
    private String productCname;
    /** 商品总金额 */
    private BigDecimal productItemAmount;
    /** 商品购买数量 */
    private BigDecimal productItemNum;
    /** 商品销售价 */
    private BigDecimal productPriceSale;
    /** soItemId */
    private Long soItemId;
    /** 1 辅料 2 制作原料 */
    private Integer type;
    /** 是否可用:默认0否;1是 */
    private Integer isAvailable;
    /** 扩展信息，以json形式存储 */
    private String extInfo;

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Stores the code as given. Per the documented layout the code is 6+8+1+3 = 18 digits, but
     * nothing here checks the length or that each character is a digit.
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getProductCname() {
        return productCname;
    }

    public void setProductCname(String productCname) {
        this.productCname = productCname;
    }

    public BigDecimal getProductItemAmount() {
        return productItemAmount;
    }

    /**
     * The amount is not derived from price and quantity. Setting price 2.50 and quantity 3 leaves
     * this field as it was, so it need not equal 7.50.
     */
    public void setProductItemAmount(BigDecimal productItemAmount) {
        this.productItemAmount = productItemAmount;
    }

    public BigDecimal getProductItemNum() {
        return productItemNum;
    }

    /**
     * The quantity is a BigDecimal rather than an integer, so fractional counts such as 0.5 are
     * accepted as given.
     */
    public void setProductItemNum(BigDecimal productItemNum) {
        this.productItemNum = productItemNum;
    }

    public BigDecimal getProductPriceSale() {
        return productPriceSale;
    }

    public void setProductPriceSale(BigDecimal productPriceSale) {
        this.productPriceSale = productPriceSale;
    }

    public Long getSoItemId() {
        return soItemId;
    }

    public void setSoItemId(Long soItemId) {
        this.soItemId = soItemId;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Any Integer or null is accepted; the documented values 1 and 2 are not enforced here.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

}
