/*
 * Mutable holder for one after-sale message log row, keeping channel, order and refund identifiers
 * plus refundType, refundStatus and isDeal through plain getters and setters with no checks.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 渠道售后单消息日志表 (pre_so_return_log)
 */
public class PreSoReturnLogPO extends BasePO {

    private static final long serialVersionUID = 1L;
    private String channelCode;
    private String outOrderCode;
    private String outRefundId;
    private String refundType;
    /**
     * RefundStatusUpdateMsg carries refundStatus as a String, but here it is an Integer, so moving
     * a value across needs Integer.valueOf, which throws NumberFormatException on non-numeric
     * text.
     */
    private Integer refundStatus;
    private Integer isDeal;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public String getOutRefundId() {
        return outRefundId;
    }

    public void setOutRefundId(String outRefundId) {
        this.outRefundId = outRefundId;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Integer getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(Integer isDeal) {
        this.isDeal = isDeal;
    }

}
