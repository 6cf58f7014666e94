/*
 * Holds the prescription details recorded against one order as plain mutable fields. The getters
 * and setters store values unchanged and perform no checks.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 订单处方表 (so_order_rx)
 */
public class SoOrderRxPO extends BasePO {

    private static final long serialVersionUID = 1L;
    private String orderCode;
    private String rxOrderCode;
    private String prescriptionId;
    /**
     * The name is plural but the field is a single String. The class neither splits nor validates
     * it, so any separator format is up to callers.
     */
    private String prescriptionCodes;
    /**
     * This is an Integer flag, so null or any number is accepted.
     */
    private Integer isDeleted;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getRxOrderCode() {
        return rxOrderCode;
    }

    public void setRxOrderCode(String rxOrderCode) {
        this.rxOrderCode = rxOrderCode;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getPrescriptionCodes() {
        return prescriptionCodes;
    }

    public void setPrescriptionCodes(String prescriptionCodes) {
        this.prescriptionCodes = prescriptionCodes;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

}
