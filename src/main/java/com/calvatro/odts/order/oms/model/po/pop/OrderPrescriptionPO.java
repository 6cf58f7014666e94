/*
 * Carries a decision on an external prescription: whether it is accepted, the reason when it is
 * not, and the codes that tie it to the external prescription, the external order and the
 * insurance registration. Values are set and read through plain getter and setter pairs, and
 * nothing is checked or derived.
 */
package com.calvatro.odts.order.oms.model.po.pop;

/**
 * 第三方处方信息PO
 */
public class OrderPrescriptionPO extends BasePO {

    /**
     * 是否接受该处方：0：不接受，1:接受
     */
    private Boolean isAgreed;
    /**
     * 拒绝原因
     */
    private String reason;
    /**
     * 医保登记号
     */
    private String doctorRegisterId;
    /**
     * 外部处方单号
     */
    private String prescriptionCode;
    /**
     * 外部订单单号
     */
    private String orderCode;

    /**
     * Returns the Boolean wrapper, so null means no decision was set, which is separate from true
     * and false.
     */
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

    public String getDoctorRegisterId() {
        return doctorRegisterId;
    }

    public void setDoctorRegisterId(String doctorRegisterId) {
        this.doctorRegisterId = doctorRegisterId;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

}
