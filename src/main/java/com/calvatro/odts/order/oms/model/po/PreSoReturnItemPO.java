/*
 * Mutable holder for one after-sale item line whose getters and setters store and return values
 * unchanged, null included. The line links to its after-sale record only through the outRefundId
 * string, and nothing here checks that such a record exists.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;

/**
 * 渠道售后单商品表 (pre_so_return_item)
 */
public class PreSoReturnItemPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /** 外部退款单号 */
    private String outRefundId;
    /** 子订单编号 */
    private String oid;
    /** 商品数量 */
    private Integer num;
    /** 商品价格 */
    private BigDecimal price;
    /** 交易金额 */
    private BigDecimal totalFee;
    /** 退款金额 */
    private BigDecimal refundFee;
    /** 商品名称 */
    private String title;
    /** 商品编码 */
    private String numIid;
    /** 商品SKU信息 */
    private String sku;
    /** 扩展信息 */
    private String extInfo;
    /** 第三方授权ID */
    private Long applicationAuthId;
    /**
     * Same name as the field on PreSoItemPO, but the two are held separately, and no method here
     * copies one into the other.
     */
    private String outMpCusSkuId;

    public String getOutRefundId() {
        return outRefundId;
    }

    public void setOutRefundId(String outRefundId) {
        this.outRefundId = outRefundId;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * num is an Integer while PreSoItemPO keeps quantity as BigDecimal, so matching a return line
     * to its order line needs a conversion, for example new BigDecimal(num) compared with
     * compareTo.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Not bounded by totalFee or by price times num: a line with price 10 and num 3 can hold any
     * refundFee, including one above 30.
     */
    public BigDecimal getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(BigDecimal refundFee) {
        this.refundFee = refundFee;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNumIid() {
        return numIid;
    }

    public void setNumIid(String numIid) {
        this.numIid = numIid;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    public String getOutMpCusSkuId() {
        return outMpCusSkuId;
    }

    public void setOutMpCusSkuId(String outMpCusSkuId) {
        this.outMpCusSkuId = outMpCusSkuId;
    }

}
