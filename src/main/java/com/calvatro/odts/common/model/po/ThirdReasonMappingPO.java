/*
 * Stores one mapping that ties a channel's own reason to an internal reason: five strings, reached
 * only through plain getters and setters, with no checks on their values.
 */
package com.calvatro.odts.common.model.po;

/**
 * 第三方原因映射数据对象
 */
public class ThirdReasonMappingPO extends BasePO {
	private String channelCode;
	/**
	 * outerReasonId and outerReasonDesc are the channel's own values and are read together with
	 * channelCode; reasonId and reasonDesc hold the internal reason they map to.
	 */
	private String outerReasonId;
	private String outerReasonDesc;
	private String reasonId;
	private String reasonDesc;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getOuterReasonId() {
		return outerReasonId;
	}

	public void setOuterReasonId(String outerReasonId) {
		this.outerReasonId = outerReasonId;
	}

	public String getOuterReasonDesc() {
		return outerReasonDesc;
	}

	public void setOuterReasonDesc(String outerReasonDesc) {
		this.outerReasonDesc = outerReasonDesc;
	}

	public String getReasonId() {
		return reasonId;
	}

	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}

	public String getReasonDesc() {
		return reasonDesc;
	}

	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}
}
