/*
 * Carries the fields of a rejection message as a mutable bean over the BasePO of its own package,
 * with ids and texts as strings and three codes as Integer, each stored and returned unchanged.
 */
package com.calvatro.odts.order.oms.model.po.pop;

/**
 * 售后单驳回消息
 */
public class OrderRefundRejectPO extends BasePO {

    private String platformRefundId;
    private String reason;
    /**
     * Kept beside reason; setting the id does not look up or fill the text, nor the reverse.
     */
    private String reasonId;
    /**
     * rejectType, serviceType and outWareStatus are Integer codes whose values are not defined
     * here; each is null when absent and needs a null check before unboxing.
     */
    private Integer rejectType;
    private String remark;
    private Integer serviceType;
    private Integer outWareStatus;
    private String checkUserName;

    public String getPlatformRefundId() {
        return platformRefundId;
    }

    public void setPlatformRefundId(String platformRefundId) {
        this.platformRefundId = platformRefundId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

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

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getOutWareStatus() {
        return outWareStatus;
    }

    public void setOutWareStatus(Integer outWareStatus) {
        this.outWareStatus = outWareStatus;
    }

    public String getCheckUserName() {
        return checkUserName;
    }

    public void setCheckUserName(String checkUserName) {
        this.checkUserName = checkUserName;
    }

}
