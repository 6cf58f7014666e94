/*
 * Carries the data for one after-sales refund: the internal refund id and its version, the source
 * order code, internal and external refund codes, the refund amount, the platform phase and an SMS
 * code. It is a plain getter/setter holder with no validation.
 */
package com.calvatro.odts.third.qimen.model;

import java.math.BigDecimal;

public class TaobaoRefundDTO {
    /**
     * refundId is a boxed Long, and so is refundVersion, so either may be null when it was never
     * set.
     */
    private Long refundId;//售后主表的ID
    private String orderCode;//来源订单编码
    private String refundCode;//售后单号
    private String outRefundCode;//外部售后单号
    /**
     * The amount uses BigDecimal, so decimal values are kept exactly instead of picking up
     * floating-point rounding.
     */
    private BigDecimal returnAmount;//退款金额
    private String returnPhase;//售后平台节点
    private Long refundVersion; //版本号
    /**
     * smsCode is stored and returned as given, with no format check.
     */
    private String smsCode;

    public Long getRefundVersion() {
        return refundVersion;
    }

    public void setRefundVersion(Long refundVersion) {
        this.refundVersion = refundVersion;
    }

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public String getOutRefundCode() {
        return outRefundCode;
    }

    public void setOutRefundCode(String outRefundCode) {
        this.outRefundCode = outRefundCode;
    }

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getReturnPhase() {
        return returnPhase;
    }

    public void setReturnPhase(String returnPhase) {
        this.returnPhase = returnPhase;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
