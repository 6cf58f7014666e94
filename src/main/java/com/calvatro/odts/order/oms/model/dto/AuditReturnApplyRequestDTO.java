/*
 * Carries the data for auditing a return request. It inherits every field of SoReturnDTO and adds
 * a return id, an attachment list and five BigDecimal amounts. Each one is read and written
 * through a plain getter and setter that does no checking, conversion or defaulting.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.math.BigDecimal;
import java.util.List;

public class AuditReturnApplyRequestDTO extends SoReturnDTO {

    private Long returnId;

    /**
     * The list is stored and returned by reference, so a caller that changes it after setting also
     * changes this request. It stays null until set.
     */
    private List<SoReturnAttachmentDTO> returnAttachmentVOList;
    /**
     * The five amounts below are nullable BigDecimal values. Nothing here relates them to one
     * another or limits their range or scale.
     */
    private BigDecimal returnAmount;
    private BigDecimal returnPoint;
    private BigDecimal returnAmountPoint;
    private BigDecimal returnPaid;
    private BigDecimal actualReturnItemAmount;

    public Long getReturnId() {
        return returnId;
    }

    public void setReturnId(Long returnId) {
        this.returnId = returnId;
    }

    public List<SoReturnAttachmentDTO> getReturnAttachmentVOList() {
        return returnAttachmentVOList;
    }

    public void setReturnAttachmentVOList(List<SoReturnAttachmentDTO> returnAttachmentVOList) {
        this.returnAttachmentVOList = returnAttachmentVOList;
    }

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public BigDecimal getReturnPoint() {
        return returnPoint;
    }

    public void setReturnPoint(BigDecimal returnPoint) {
        this.returnPoint = returnPoint;
    }

    public BigDecimal getReturnAmountPoint() {
        return returnAmountPoint;
    }

    public void setReturnAmountPoint(BigDecimal returnAmountPoint) {
        this.returnAmountPoint = returnAmountPoint;
    }

    public BigDecimal getReturnPaid() {
        return returnPaid;
    }

    public void setReturnPaid(BigDecimal returnPaid) {
        this.returnPaid = returnPaid;
    }

    public BigDecimal getActualReturnItemAmount() {
        return actualReturnItemAmount;
    }

    public void setActualReturnItemAmount(BigDecimal actualReturnItemAmount) {
        this.actualReturnItemAmount = actualReturnItemAmount;
    }
}
