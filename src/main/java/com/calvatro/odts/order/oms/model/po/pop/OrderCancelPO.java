/*
 * Adds one reason string to the BasePO of its own package, not the project BasePO.
 */
package com.calvatro.odts.order.oms.model.po.pop;

/**
 * 订单取消消息
 */
public class OrderCancelPO extends BasePO {

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
