/*
 * Describes a channel after-sale order: its external refund, trade and sub-order numbers, amounts,
 * request time, logistics details, reason, attachments and channel status, plus fields recording
 * processing errors and handling. It is a mutable bean extending BaseVO with one getter and setter
 * per field and no validation. Setters store the given values as they are, and getters return the
 * same objects.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

@ApiModel("渠道售后订单VO")
public class PreSoReturnVO extends BaseVO {

    /**
     * The external refund number, also used under this name by PreSoReturnItemVO.
     */
    @ApiModelProperty("外部退款单号")
    private String outRefundId;
    /**
     * Together with outOid these are the external trade number and sub-order number, kept as
     * strings exactly as given.
     */
    @ApiModelProperty("交易单号")
    private String outTid;
    @ApiModelProperty("子订单号")
    private String outOid;
    @ApiModelProperty("订单总金额")
    private BigDecimal totalFee;
    /**
     * When the refund was requested; the Date object passed to the setter is stored itself, so
     * later changes to it show through the getter.
     */
    @ApiModelProperty("退款申请时间")
    private Date created;
    @ApiModelProperty("退款金额")
    private BigDecimal refundFee;
    @ApiModelProperty("物流公司名称")
    private String companyName;
    @ApiModelProperty("快递单号/运单号")
    private String sid;
    @ApiModelProperty("退款原因")
    private String reason;
    @ApiModelProperty("扩展信息")
    private String extInfo;
    @ApiModelProperty("第三方授权ID")
    private Long applicationAuthId;
    /**
     * Together with errorRemark, handleTime and isHandled, this records when an error happened,
     * its details, and whether and when the order was handled; this class only stores them.
     */
    @ApiModelProperty("异常发生时间")
    private Date errorTime;
    @ApiModelProperty("异常详细信息")
    private String errorRemark;
    @ApiModelProperty("处理时间")
    private Date handleTime;
    /**
     * Whether the order was handled, as an Integer flag; the class defines no values for it.
     */
    @ApiModelProperty("是否处理")
    private Integer isHandled;
    /**
     * Whether the buyer must send goods back, also an Integer flag with no values defined here.
     */
    @ApiModelProperty("买家是否需要退货")
    private Integer hasGoodReturn;
    /**
     * The after-sale type code, held as an Integer with no allowed range checked.
     */
    @ApiModelProperty("售后类型")
    private Integer type;
    @ApiModelProperty("退款说明")
    private String outDesc;
    /**
     * Attachment addresses held in one string; no separator or format is enforced.
     */
    @ApiModelProperty("附件属性")
    private String picUrls;

    /**
     * The channel's own after-sale status, an Integer separate from isHandled and type.
     */
    @ApiModelProperty("渠道售后单状态")
    private Integer returnStatus;

    public PreSoReturnVO() {
    }

    public void setOutRefundId(String outRefundId) {
        this.outRefundId = outRefundId;
    }

    public String getOutRefundId() {
        return outRefundId;
    }

    public void setOutTid(String outTid) {
        this.outTid = outTid;
    }

    public String getOutTid() {
        return outTid;
    }

    public void setOutOid(String outOid) {
        this.outOid = outOid;
    }

    public String getOutOid() {
        return outOid;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    /**
     * The reference is kept rather than a copy, which holds equally for errorTime and handleTime.
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getCreated() {
        return created;
    }

    public void setRefundFee(BigDecimal refundFee) {
        this.refundFee = refundFee;
    }

    public BigDecimal getRefundFee() {
        return refundFee;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * @param applicationAuthId the applicationAuthId to set
     */
    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    /**
     * @return the applicationAuthId
     */
    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public void setErrorTime(Date errorTime) {
        this.errorTime = errorTime;
    }

    public Date getErrorTime() {
        return errorTime;
    }

    public void setErrorRemark(String errorRemark) {
        this.errorRemark = errorRemark;
    }

    public String getErrorRemark() {
        return errorRemark;
    }

    public void setHandleTime(Date handleTime) {
        this.handleTime = handleTime;
    }

    public Date getHandleTime() {
        return handleTime;
    }

    public void setIsHandled(Integer isHandled) {
        this.isHandled = isHandled;
    }

    public Integer getIsHandled() {
        return isHandled;
    }

    public void setHasGoodReturn(Integer hasGoodReturn) {
        this.hasGoodReturn = hasGoodReturn;
    }

    public Integer getHasGoodReturn() {
        return hasGoodReturn;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public void setOutDesc(String outDesc) {
        this.outDesc = outDesc;
    }

    public String getOutDesc() {
        return outDesc;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public Integer getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(Integer returnStatus) {
        this.returnStatus = returnStatus;
    }
}
