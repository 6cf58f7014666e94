/*
 * Mutable holder for one after-sale record: refund identifiers, amounts, return logistics, reason
 * and attachments, plus processing, audit and status fields. Each field is private with a plain
 * getter and setter that store and return the value unchanged, with no validation, defaulting or
 * derived values. Item lines are not held here; PreSoReturnItemPO rows share the outRefundId
 * value, and neither class enforces that link.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 渠道售后单表 (pre_so_return)
 */
public class PreSoReturnPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /** 外部退款单号 */
    private String outRefundId;
    /** 交易单号 */
    private String outTid;
    /** 子订单号 */
    private String outOid;
    /** 订单总金额 */
    private BigDecimal totalFee;
    /** 退款申请时间 */
    private Date created;
    /** 退款金额 */
    private BigDecimal refundFee;
    /** 物流公司名称 */
    private String companyName;
    /** 快递单号/运单号 */
    private String sid;
    /** 退款原因 */
    private String reason;
    /** 扩展信息 */
    private String extInfo;
    /** 第三方授权ID */
    private Long applicationAuthId;
    /** 处理时间 */
    private Date handleTime;
    /** 是否处理 */
    private Integer isHandled;
    /** 买家是否需要退货 */
    private Integer hasGoodReturn;
    /** 售后类型 */
    private Integer type;
    /** 退款说明 */
    private String outDesc;
    /** 附件属性 */
    private String picUrls;
    /** 渠道售后单状态 */
    private Integer returnStatus;
    /**
     * Same name and type as PreSoPO.sysSource, but the value is not copied from the order; the
     * caller must set it.
     */
    private String sysSource;
    /**
     * A Date here, while RefundStatusUpdateMsg.Update carries auditTime as a Long; converting with
     * new Date(long) or getTime() unboxes the Long, so a null must be checked first to avoid
     * NullPointerException.
     */
    private Date auditTime;
    private String auditUser;
    /**
     * Boxed Integer, null until set; it is not derived from the item rows or from refundFee
     * against totalFee, so a refund of 30 on a total of 100 leaves it at whatever the caller set.
     */
    private Integer isAllReturn;
    private Integer isAppeal;
    /**
     * Stored apart from isHandled; setting one never changes the other.
     */
    private Integer isLogisticsHandled;

    public String getOutRefundId() {
        return outRefundId;
    }

    public void setOutRefundId(String outRefundId) {
        this.outRefundId = outRefundId;
    }

    public String getOutTid() {
        return outTid;
    }

    public void setOutTid(String outTid) {
        this.outTid = outTid;
    }

    public String getOutOid() {
        return outOid;
    }

    public void setOutOid(String outOid) {
        this.outOid = outOid;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Returns the stored Date object itself; calling setTime on it changes this record's
     * application time.
     */
    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * Not checked against totalFee, so a refundFee above totalFee is stored as given; compare
     * amounts with compareTo, since equals() also compares scale.
     */
    public BigDecimal getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(BigDecimal refundFee) {
        this.refundFee = refundFee;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    public Date getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Date handleTime) {
        this.handleTime = handleTime;
    }

    public Integer getIsHandled() {
        return isHandled;
    }

    public void setIsHandled(Integer isHandled) {
        this.isHandled = isHandled;
    }

    public Integer getHasGoodReturn() {
        return hasGoodReturn;
    }

    public void setHasGoodReturn(Integer hasGoodReturn) {
        this.hasGoodReturn = hasGoodReturn;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOutDesc() {
        return outDesc;
    }

    public void setOutDesc(String outDesc) {
        this.outDesc = outDesc;
    }

    /**
     * Returned as one String; the class neither splits nor validates any URLs it may contain.
     */
    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public Integer getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(Integer returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditUser() {
        return auditUser;
    }

    public void setAuditUser(String auditUser) {
        this.auditUser = auditUser;
    }

    public Integer getIsAllReturn() {
        return isAllReturn;
    }

    public void setIsAllReturn(Integer isAllReturn) {
        this.isAllReturn = isAllReturn;
    }

    public Integer getIsAppeal() {
        return isAppeal;
    }

    public void setIsAppeal(Integer isAppeal) {
        this.isAppeal = isAppeal;
    }

    public Integer getIsLogisticsHandled() {
        return isLogisticsHandled;
    }

    public void setIsLogisticsHandled(Integer isLogisticsHandled) {
        this.isLogisticsHandled = isLogisticsHandled;
    }

}
