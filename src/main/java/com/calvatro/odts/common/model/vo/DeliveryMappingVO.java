/*
 * Maps a logistics company code to a target logistics code for one channel code, as a plain bean
 * over the base VO. Nothing here requires the three codes to be present, and a code never set
 * reads null.
 */
package com.calvatro.odts.common.model.vo;

public class DeliveryMappingVO extends com.calvatro.project.support.base.model.BaseVO{

    // 物流公司编码
    private String deliveryCompanyNo;

    // 渠道编码
    private String channelCode;

    // 目标物流编码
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
