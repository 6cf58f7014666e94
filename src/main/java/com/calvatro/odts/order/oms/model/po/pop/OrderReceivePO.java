/*
 * Adds an agree-or-reject answer and a reason to the base identifiers. isAgreed is a Boolean, so
 * null means no answer was set, and unboxing that null throws.
 */
package com.calvatro.odts.order.oms.model.po.pop;

public class OrderReceivePO extends BasePO {

    /**
     * 是否同意 false： 否 true：是
     */
    private Boolean isAgreed;

    /**
     * 拒绝原因
     */
    private String reason;

    public Boolean getIsAgreed() {
        return isAgreed;
    }

    public void setIsAgreed(Boolean agreed) {
        isAgreed = agreed;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


}
