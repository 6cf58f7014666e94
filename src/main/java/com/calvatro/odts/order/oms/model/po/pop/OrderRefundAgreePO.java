/*
 * Holds the data for reviewing an after-sales request: the platform refund id, the decision in
 * rejectType, the reviewer and time, and the return logistics fields that the field notes tie to
 * jdIsHasGood=1. Each field is set and read through its own getter and setter pair with no checks
 * or conversion, so the conditional requirements noted on the fields are not enforced in this
 * class.
 */
package com.calvatro.odts.order.oms.model.po.pop;

/**
 * 售后单审核PO
 */
public class OrderRefundAgreePO extends BasePO {

    /**
     * 平台售后id
     */
    private String platformRefundId;
    /**
     * 驳回理由，必填(驳回时才必填)
     */
    private String reason;
    /**
     * 否锁定用户拍单，默认为 1 锁定(暂不对接)
     * 是否必填: 是
     */
    private Integer isLockOrder;
    /**
     * 服务类型,请看枚举定义
     * 是否必填: 否(当jdIsHasGood=1时必填)
     */
    private Integer serviceType;
    /**
     *  退货地址id(jdddress_list返回地址id，当jdIsHasGood=1时必填)
     * 是否必填: 否(当jdIsHasGood=1时必填)
     */
    private String returnAddressId;
    /**
     * 退货物流单号(当jdIsHasGood=1时必填)
     * 是否必填: 否(当jdIsHasGood=1时必填)
     */
    private String reverseTrackingNumber;
    /**
     * 操作时间, 毫秒时间戳
     */
    private Long operateTime;
    /**
     * 审核人
     */
    private String checkUserName;
    /**
     * 审核状态，1同意2拒绝
     */
    private Integer rejectType;
    /**
     * 拒绝理由
     */
    private String remark;
    /**
     * 出库状态
     */
    private Integer outWareStatus;
    /**
     * 退货阶段
     */
    private String refundPhase;
    /**
     * 退款金额
     */
    private String refundAmount;
    /**
     * 通路售后单号
     */
    private String returnCode;
    /**
     * 外部用户id
     */
    private String outUserId;
    /**
     * 地址确认标识0，不确认 1，确认
     * 是否必填: 否(当且仅当jdIsHasGood=1时必填)
     */
    private Integer isReturnFreight;
    /**
     * 是否完成上门取件
     * 是否必填: 否(当jdIsHasGood=1时必填)
     */
    private Integer isCompleted;
    /**
     * 渠道订单号
     */
    private String orderCode;
    /**
     * 售后单来源
     */
    private String source;

    public String getPlatformRefundId() {
        return platformRefundId;
    }

    public void setPlatformRefundId(String platformRefundId) {
        this.platformRefundId = platformRefundId;
    }

    /**
     * Per the field note, reason must be filled only when the request is rejected; the setter
     * stores whatever it receives, including null.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Held as an Integer, so null stays possible even though the field note gives 1 as the
     * default; no default is applied here.
     */
    public Integer getIsLockOrder() {
        return isLockOrder;
    }

    public void setIsLockOrder(Integer isLockOrder) {
        this.isLockOrder = isLockOrder;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getReturnAddressId() {
        return returnAddressId;
    }

    public void setReturnAddressId(String returnAddressId) {
        this.returnAddressId = returnAddressId;
    }

    /**
     * reverseTrackingNumber, returnAddressId, serviceType, isReturnFreight and isCompleted are the
     * fields noted as required when jdIsHasGood=1, yet each setter accepts null.
     */
    public String getReverseTrackingNumber() {
        return reverseTrackingNumber;
    }

    public void setReverseTrackingNumber(String reverseTrackingNumber) {
        this.reverseTrackingNumber = reverseTrackingNumber;
    }

    /**
     * operateTime is a millisecond timestamp stored as a Long, so 1500 means one and a half
     * seconds; no conversion to a date happens here.
     */
    public Long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

    public String getCheckUserName() {
        return checkUserName;
    }

    public void setCheckUserName(String checkUserName) {
        this.checkUserName = checkUserName;
    }

    /**
     * rejectType carries the review outcome, 1 for agree and 2 for reject per the field note; any
     * other Integer, or null, passes through unchanged.
     */
    public Integer getRejectType() {
        return rejectType;
    }

    public void setRejectType(Integer rejectType) {
        this.rejectType = rejectType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getOutWareStatus() {
        return outWareStatus;
    }

    public void setOutWareStatus(Integer outWareStatus) {
        this.outWareStatus = outWareStatus;
    }

    public String getRefundPhase() {
        return refundPhase;
    }

    public void setRefundPhase(String refundPhase) {
        this.refundPhase = refundPhase;
    }

    /**
     * The refund amount is kept as text rather than a number, so any parsing or rounding is left
     * to the code that reads it.
     */
    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
    
    public String getOutUserId() {
        return outUserId;
    }

    public void setOutUserId(String outUserId) {
        this.outUserId = outUserId;
    }

    /**
     * isReturnFreight uses 0 for not confirming the address and 1 for confirming it, and per its
     * note it is required exactly when jdIsHasGood=1.
     */
    public Integer getIsReturnFreight() {
        return isReturnFreight;
    }

    public void setIsReturnFreight(Integer isReturnFreight) {
        this.isReturnFreight = isReturnFreight;
    }

    public Integer getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(Integer isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
