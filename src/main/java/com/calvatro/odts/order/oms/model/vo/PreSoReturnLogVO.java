/*
 * Records one after-sales refund event from a channel: the channel, the third-party order and
 * refund ids, the refund type and status, and whether it has been handled, each exposed by a
 * getter and setter.
 */
package com.calvatro.odts.order.oms.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("售后单日志")
public class PreSoReturnLogVO extends BaseVO {

	@ApiModelProperty("渠道")
	private String channelCode;
	
	@ApiModelProperty("三方订单号")
	private String outOrderCode;
	
	@ApiModelProperty("退款订单号")
	private String outRefundId;
	
	@ApiModelProperty("退款服务类型")
	private String refundType;
	
	/**
	 * refundStatus and isDeal are primitive ints, unlike the wrapper types in the other classes,
	 * so an unset value reads as 0 and null cannot be stored.
	 */
	@ApiModelProperty("退款状态")
	private int refundStatus;
	
	@ApiModelProperty("是否处理")
	private int isDeal;
	
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public String getOutOrderCode() {
		return outOrderCode;
	}
	public void setOutOrderCode(String outOrderCode) {
		this.outOrderCode = outOrderCode;
	}
	public String getOutRefundId() {
		return outRefundId;
	}
	public void setOutRefundId(String outRefundId) {
		this.outRefundId = outRefundId;
	}
	public String getRefundType() {
		return refundType;
	}
	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}
	public int getRefundStatus() {
		return refundStatus;
	}
	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}
	public int getIsDeal() {
		return isDeal;
	}
	public void setIsDeal(int isDeal) {
		this.isDeal = isDeal;
	}
	
	
}
