/*
 * Adds an integer result status to the base identifiers.
 */
package com.calvatro.odts.order.oms.model.po.pop;

public class OrderRefundResultPO extends  BasePO{

    /**
     * 平台订单号
     */
    private String platformOrderId;

    /**
     * 售后处理结果
     */
    private Integer status;

    /**
     * This private field hides BasePO's own platformOrderId. The overridden accessors read and
     * write only this one, so through this type the base field stays null.
     */
    @Override
    public String getPlatformOrderId() {
        return platformOrderId;
    }

    @Override
    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
