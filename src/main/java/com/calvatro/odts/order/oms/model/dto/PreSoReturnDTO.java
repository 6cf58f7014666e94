/*
 * Carries one after-sales (return or refund) order received from a sales channel, as a plain bean
 * that Swagger documents and Bean Validation checks. Every field is private, and its getter and
 * setter only store and return the value, so the object holds whatever callers last set and
 * enforces no rule linking one field to another. The constraints take effect only when a validator
 * runs over an instance; without one, the bean accepts any values, including null.
 */
package com.calvatro.odts.order.oms.model.dto;

import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The model label reads as a channel after-sales order DTO; Swagger uses it only for the generated
 * API docs.
 */
@ApiModel("渠道售后订单DTO")
public class PreSoReturnDTO implements IEntity {

    /**
     * Carries no constraint, so null or any value passes validation.
     */
    @ApiModelProperty
    private Long id;

    /**
     * Validation rejects null, the empty string and anything over 100 characters, so the value
     * must be 1 to 100 characters long. A string of only spaces still passes, because none of
     * these three checks trims it.
     */
    @NotNull
    @NotEmpty
    @Size(min = 1, max = 100)
    @ApiModelProperty(value = "外部退款单号", notes = "最大长度：100")
    private String outRefundId;

    @Size(min = 0, max = 20)
    @ApiModelProperty(value = "交易单号", notes = "最大长度：20")
    private String outTid;

    @Size(min = 0, max = 20)
    @ApiModelProperty(value = "子订单号", notes = "最大长度：20")
    private String outOid;

    /**
     * On non-string fields such as this amount, the length in the notes is documentation only;
     * nothing limits the BigDecimal's digits or scale.
     */
    @ApiModelProperty(value = "订单总金额", notes = "最大长度：18")
    private BigDecimal totalFee;

    @ApiModelProperty(value = "退款申请时间", notes = "最大长度：19")
    private Date created;

    @ApiModelProperty(value = "退款金额", notes = "最大长度：18")
    private BigDecimal refundFee;

    @Size(min = 0, max = 50)
    @ApiModelProperty(value = "物流公司名称", notes = "最大长度：60")
    private String companyName;

    @Size(min = 0, max = 20)
    @ApiModelProperty(value = "快递单号/运单号", notes = "最大长度：20")
    private String sid;

    @Size(min = 0, max = 60)
    @ApiModelProperty(value = "退款原因", notes = "最大长度：60")
    private String reason;

    @Size(min = 0, max = 65535)
    @ApiModelProperty(value = "扩展信息", notes = "最大长度：65535")
    private String extInfo;

    @ApiModelProperty(value = "第三方授权ID", notes = "最大长度：19")
    private Long applicationAuthId;

    @ApiModelProperty(value = "异常发生时间", notes = "最大长度：19")
    private Date errorTime;

    @Size(min = 0, max = 2500)
    @ApiModelProperty(value = "异常详细信息", notes = "最大长度：2500")
    private String errorRemark;

    @ApiModelProperty(value = "处理时间", notes = "最大长度：19")
    private Date handleTime;

    /**
     * Flags and type codes are plain Integers with no constraint on allowed values, so any number,
     * or null, passes validation.
     */
    @ApiModelProperty(value = "是否处理", notes = "最大长度：3")
    private Integer isHandled;

    @ApiModelProperty(value = "买家是否需要退货", notes = "最大长度：3")
    private Integer hasGoodReturn;

    @ApiModelProperty(value = "售后类型", notes = "最大长度：10")
    private Integer type;

    @Size(min = 0, max = 2000)
    @ApiModelProperty(value = "退款说明", notes = "最大长度：2000")
    private String outDesc;

    /**
     * A maximum of 2147483647 equals Integer.MAX_VALUE, so in practice the bound never applies and
     * text of any length is accepted.
     */
    @Size(min = 0, max = 2147483647)
    @ApiModelProperty(value = "附件属性", notes = "最大长度：2147483647")
    private String picUrls;

    @ApiModelProperty(value = "渠道售后单状态")
    private Integer returnStatus;


    /**
     * Setters assign without checks, so a bad value set here is caught only if the object is
     * validated later.
     */
    public void setId(Long id){
        this.id = id;
    }
    public Long getId(){
        return this.id;
    }

    public void setOutRefundId(String outRefundId){
        this.outRefundId = outRefundId;
    }
    public String getOutRefundId(){
        return this.outRefundId;
    }

    public void setOutTid(String outTid){
        this.outTid = outTid;
    }
    public String getOutTid(){
        return this.outTid;
    }

    public void setOutOid(String outOid){
        this.outOid = outOid;
    }
    public String getOutOid(){
        return this.outOid;
    }

    public void setTotalFee(BigDecimal totalFee){
        this.totalFee = totalFee;
    }
    public BigDecimal getTotalFee(){
        return this.totalFee;
    }

    public void setCreated(Date created){
        this.created = created;
    }
    public Date getCreated(){
        return this.created;
    }

    public void setRefundFee(BigDecimal refundFee){
        this.refundFee = refundFee;
    }
    public BigDecimal getRefundFee(){
        return this.refundFee;
    }

    public void setCompanyName(String companyName){
        this.companyName = companyName;
    }
    public String getCompanyName(){
        return this.companyName;
    }

    public void setSid(String sid){
        this.sid = sid;
    }
    public String getSid(){
        return this.sid;
    }

    public void setReason(String reason){
        this.reason = reason;
    }
    public String getReason(){
        return this.reason;
    }

    public void setExtInfo(String extInfo){
        this.extInfo = extInfo;
    }
    public String getExtInfo(){
        return this.extInfo;
    }

    public void setApplicationAuthId(Long applicationAuthId){
        this.applicationAuthId = applicationAuthId;
    }
    public Long getApplicationAuthId(){
        return this.applicationAuthId;
    }

    public void setErrorTime(Date errorTime){
        this.errorTime = errorTime;
    }
    public Date getErrorTime(){
        return this.errorTime;
    }

    public void setErrorRemark(String errorRemark){
        this.errorRemark = errorRemark;
    }
    public String getErrorRemark(){
        return this.errorRemark;
    }

    public void setHandleTime(Date handleTime){
        this.handleTime = handleTime;
    }
    public Date getHandleTime(){
        return this.handleTime;
    }

    public void setIsHandled(Integer isHandled){
        this.isHandled = isHandled;
    }
    public Integer getIsHandled(){
        return this.isHandled;
    }

    public void setHasGoodReturn(Integer hasGoodReturn){
        this.hasGoodReturn = hasGoodReturn;
    }
    public Integer getHasGoodReturn(){
        return this.hasGoodReturn;
    }

    public void setType(Integer type){
        this.type = type;
    }
    public Integer getType(){
        return this.type;
    }

    public void setOutDesc(String outDesc){
        this.outDesc = outDesc;
    }
    public String getOutDesc(){
        return this.outDesc;
    }

    public void setPicUrls(String picUrls){
        this.picUrls = picUrls;
    }
    public String getPicUrls(){
        return this.picUrls;
    }

    public Integer getReturnStatus() {
        return returnStatus;
    }

    /**
     * Like every setter in this class, it stores the reference as given and checks neither null
     * nor range.
     */
    public void setReturnStatus(Integer returnStatus) {
        this.returnStatus = returnStatus;
    }
}
