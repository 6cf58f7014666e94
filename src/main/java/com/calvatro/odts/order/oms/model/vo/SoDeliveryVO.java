/*
 * Holds one logistics record as a mutable bean of identifiers, carrier data, status codes and
 * audit fields, with a plain getter and setter per field and no logic of its own. Callers fill it
 * through the setters and read it back through the getters, and nothing here checks that a value
 * falls within the code lists the annotations describe. The ApiModel and ApiModelProperty
 * annotations only feed API documentation and do not change how values are stored. It extends
 * BaseVO, so that class's members travel with it.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 *
 * 物流信息表 VO.
 *
 */
@ApiModel(value = "VO")
public class SoDeliveryVO extends BaseVO {

	@ApiModelProperty(value = "用户id" )
	private Long                userId;
	@ApiModelProperty(value = "商家id" )
	private Long                merchantId;
	/**
	 * Stored as a boxed Integer, so an unset field reads as null rather than 0, and the setter
	 * keeps whatever number it gets, including ones outside the listed types.
	 */
	@ApiModelProperty(value = "物流信息类型1:订单2:发票" )
	private Integer                type;
	@ApiModelProperty(value = "订单编号" )
	private String                orderCode;
	@ApiModelProperty(value = "配送公司ID" )
	private String                deliveryCompanyId;
	@ApiModelProperty(value = "物流单号" )
	private String                deliveryExpressNbr;
	@ApiModelProperty(value = "物流描述信息" )
	private String                remark;
	/**
	 * The package status codes are sparse numbers with gaps (there is no 30, for example), so code
	 * that steps through them or uses them as an ordinal index would misread them; this class only
	 * stores the number.
	 */
	@ApiModelProperty(value = "包裹状态：1 初始状态 （待调度）  10 在途 （已接单）   20 揽件 （已取货）   40 派件   50 签收（已送达）  60退回   99 疑难，货物寄送过程出了问题" )
	private Integer                deliveryType;
	@ApiModelProperty(value = "发货备注" )
	private String                deliveryRemark;
	@ApiModelProperty(value = "是否可用:默认0否;1是" )
	private Integer                isAvailable;
	/**
	 * Nothing in this class increments the version, so a caller that relies on the "+1 per update"
	 * rule must set the new value itself, for example reading 3 and storing 4.
	 */
	@ApiModelProperty(value = "版本号:默认0,每次更新+1" )
	private Integer                versionNo;
	@ApiModelProperty(value = "创建人MAC地址" )
	private String                createUsermac;
	@ApiModelProperty(value = "最后修改人MAC" )
	private String                updateUsermac;
	@ApiModelProperty(value = "客户端程序的版本号" )
	private String                clientVersionno;
	@ApiModelProperty(value = "包裹编号" )
	private String                packageCode;
	/**
	 * A null here is distinct from 0 ("not synced"), so callers that compare the flag should guard
	 * against null before unboxing it.
	 */
	@ApiModelProperty(value = "同步到TMS标志 0 未同步 1 已同步 4 业务数据异常 99 无需同步 " )
	private Integer                syncFlag;
	/**
	 * The string alone is ambiguous: its description says it is read together with type, so a
	 * consumer should check type before interpreting it.
	 */
	@ApiModelProperty(value = "编码，和type来判断" )
	private String                code;
	@ApiModelProperty(value = "物流公司名称" )
	private String                deliveryCompanyName;
	@ApiModelProperty(value = "第三方系统取消code" )
	private String                thirdCancelCode;
	@ApiModelProperty(value = "第三方系统取消原因" )
	private String                thirdCancelReason;
	@ApiModelProperty(value = "物流记录时间" )
	private Date                logisticsTime;

	/**
	 * Every setter assigns the argument directly with no trimming, validation or null check, so a
	 * null or an empty string is stored unchanged.
	 */
	public void setUserId(Long userId) {
		this.userId=userId;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId=merchantId;
	}

	public Long getMerchantId() {
		return this.merchantId;
	}

	public void setType(Integer type) {
		this.type=type;
	}

	public Integer getType() {
		return this.type;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode=orderCode;
	}

	public String getOrderCode() {
		return this.orderCode;
	}

	public void setDeliveryCompanyId(String deliveryCompanyId) {
		this.deliveryCompanyId=deliveryCompanyId;
	}

	public String getDeliveryCompanyId() {
		return this.deliveryCompanyId;
	}

	public void setDeliveryExpressNbr(String deliveryExpressNbr) {
		this.deliveryExpressNbr=deliveryExpressNbr;
	}

	public String getDeliveryExpressNbr() {
		return this.deliveryExpressNbr;
	}

	public void setRemark(String remark) {
		this.remark=remark;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType=deliveryType;
	}

	public Integer getDeliveryType() {
		return this.deliveryType;
	}

	public void setDeliveryRemark(String deliveryRemark) {
		this.deliveryRemark=deliveryRemark;
	}

	public String getDeliveryRemark() {
		return this.deliveryRemark;
	}

	public void setIsAvailable(Integer isAvailable) {
		this.isAvailable=isAvailable;
	}

	public Integer getIsAvailable() {
		return this.isAvailable;
	}

	public void setVersionNo(Integer versionNo) {
		this.versionNo=versionNo;
	}

	public Integer getVersionNo() {
		return this.versionNo;
	}

	public void setCreateUsermac(String createUsermac) {
		this.createUsermac=createUsermac;
	}

	public String getCreateUsermac() {
		return this.createUsermac;
	}

	public void setUpdateUsermac(String updateUsermac) {
		this.updateUsermac=updateUsermac;
	}

	public String getUpdateUsermac() {
		return this.updateUsermac;
	}

	public void setClientVersionno(String clientVersionno) {
		this.clientVersionno=clientVersionno;
	}

	public String getClientVersionno() {
		return this.clientVersionno;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode=packageCode;
	}

	public String getPackageCode() {
		return this.packageCode;
	}

	public void setSyncFlag(Integer syncFlag) {
		this.syncFlag=syncFlag;
	}

	public Integer getSyncFlag() {
		return this.syncFlag;
	}

	public void setCode(String code) {
		this.code=code;
	}

	public String getCode() {
		return this.code;
	}

	public void setDeliveryCompanyName(String deliveryCompanyName) {
		this.deliveryCompanyName=deliveryCompanyName;
	}

	public String getDeliveryCompanyName() {
		return this.deliveryCompanyName;
	}

	public void setThirdCancelCode(String thirdCancelCode) {
		this.thirdCancelCode=thirdCancelCode;
	}

	public String getThirdCancelCode() {
		return this.thirdCancelCode;
	}

	public void setThirdCancelReason(String thirdCancelReason) {
		this.thirdCancelReason=thirdCancelReason;
	}

	public String getThirdCancelReason() {
		return this.thirdCancelReason;
	}

	public Date getLogisticsTime() {
		return logisticsTime;
	}

	/**
	 * The Date is stored by reference and not copied, so later changes the caller makes to the
	 * same Date object show through getLogisticsTime, and a caller that mutates the returned Date
	 * alters this object's value.
	 */
	public void setLogisticsTime(Date logisticsTime) {
		this.logisticsTime = logisticsTime;
	}
}
