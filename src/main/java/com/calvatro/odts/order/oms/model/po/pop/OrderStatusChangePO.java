/*
 * Adds a rider name and phone, stored and returned as plain strings, to the BasePO of its own
 * package.
 */
package com.calvatro.odts.order.oms.model.po.pop;

/**
 * 订单状态变更消息
 */
public class OrderStatusChangePO extends BasePO {

    private String riderName;
    private String riderPhone;

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }

}
