/*
 * Mutable holder for one order item line: every field is private with a matching getter and
 * setter, none of which validates, trims or defaults its argument, so values leave exactly as they
 * were set, null included. Quantity and amount are BigDecimal, so fractional quantities and exact
 * money values are kept without floating-point rounding. The line is identified by several
 * separate codes (outOrderCode, channelItemCode, orderCode and the out* codes), and nothing here
 * checks that they agree.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;

/**
 * 预下单订单商品表 (pre_so_item)
 */
public class PreSoItemPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /** 渠道订单号 */
    private String outOrderCode;
    /** 商品对接模式：0=店铺商品;1=标品 */
    private Integer itemUsedMode;
    /** 渠道订单行编号 */
    private String channelItemCode;
    /** 商品编码 */
    private String productCode;
    /** 商品中文名称 */
    private String productNameZh;
    /** 商品数量 */
    private BigDecimal productItemNum;
    /** 商品金额 */
    private BigDecimal productItemAmount;
    /** 单位 */
    private String unit;
    /** 扩展信息 */
    private String extInfo;
    /** 第三方授权ID */
    private Long applicationAuthId;
    /**
     * Held beside outOrderCode as a separate value; no method here derives one from the other, so
     * the caller must set both.
     */
    private String orderCode;
    /** 外部交易号 */
    private String outTradeCode;
    /** 三方平台/外部sku编码 */
    private String outSkuCode;
    /** 三方平台/外部spu编码 */
    private String outSpuCode;
    /** 商家/中台的商品id/发货码/标品 */
    private String outMpCusSkuId;

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public Integer getItemUsedMode() {
        return itemUsedMode;
    }

    /**
     * Accepts any Integer, including null and values other than the two modes listed on the field;
     * nothing here rejects them.
     */
    public void setItemUsedMode(Integer itemUsedMode) {
        this.itemUsedMode = itemUsedMode;
    }

    public String getChannelItemCode() {
        return channelItemCode;
    }

    public void setChannelItemCode(String channelItemCode) {
        this.channelItemCode = channelItemCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductNameZh() {
        return productNameZh;
    }

    public void setProductNameZh(String productNameZh) {
        this.productNameZh = productNameZh;
    }

    /**
     * BigDecimal equality includes scale: 2.0 and 2.00 are not equal under equals() although
     * compareTo returns 0, so compare quantities and amounts with compareTo.
     */
    public BigDecimal getProductItemNum() {
        return productItemNum;
    }

    public void setProductItemNum(BigDecimal productItemNum) {
        this.productItemNum = productItemNum;
    }

    public BigDecimal getProductItemAmount() {
        return productItemAmount;
    }

    public void setProductItemAmount(BigDecimal productItemAmount) {
        this.productItemAmount = productItemAmount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * May return null; assigning the result to a primitive long unboxes it and throws
     * NullPointerException on an unset row.
     */
    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOutTradeCode() {
        return outTradeCode;
    }

    public void setOutTradeCode(String outTradeCode) {
        this.outTradeCode = outTradeCode;
    }

    public String getOutSkuCode() {
        return outSkuCode;
    }

    public void setOutSkuCode(String outSkuCode) {
        this.outSkuCode = outSkuCode;
    }

    public String getOutSpuCode() {
        return outSpuCode;
    }

    public void setOutSpuCode(String outSpuCode) {
        this.outSpuCode = outSpuCode;
    }

    public String getOutMpCusSkuId() {
        return outMpCusSkuId;
    }

    public void setOutMpCusSkuId(String outMpCusSkuId) {
        this.outMpCusSkuId = outMpCusSkuId;
    }

}
