/*
 * Entity that maps a delivery company number, together with a channel code, to a target delivery
 * company number. It extends the support-library BasePO and implements IEntity. It holds the three
 * values without any lookup or checking.
 */
package com.calvatro.odts.common.model.po;

import com.calvatro.project.base.IEntity;

/** 
 * 
 * @Description 物流公司映射实体
 * 
 */
public class DeliveryMappingPO extends com.calvatro.project.support.base.model.BasePO implements IEntity {

	private String deliveryCompanyNo;
	private String channelCode;
	private String targetDeliveryCompanyNo;

	public String getDeliveryCompanyNo() {
		return deliveryCompanyNo;
	}

	public void setDeliveryCompanyNo(String deliveryCompanyNo) {
		this.deliveryCompanyNo = deliveryCompanyNo;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getTargetDeliveryCompanyNo() {
		return targetDeliveryCompanyNo;
	}

	public void setTargetDeliveryCompanyNo(String targetDeliveryCompanyNo) {
		this.targetDeliveryCompanyNo = targetDeliveryCompanyNo;
	}

}
