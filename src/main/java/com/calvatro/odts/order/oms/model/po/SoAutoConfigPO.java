/*
 * Holds order auto-processing settings as plain mutable fields with paired getters and setters. No
 * method validates, converts or defaults a value, so every field stays null until it is set.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 订单自动处理配置表 (so_auto_config)
 */
public class SoAutoConfigPO extends BasePO {

    private static final long serialVersionUID = 1L;
    private String orderSource;
    /** 逗号分隔的渠道编码 */
    private String appChannels;
    /**
     * paymentType and type are raw Integers, and no allowed values are checked here.
     */
    private Integer paymentType;
    private Integer type;
    /**
     * The delay is kept as a String, not a number, so callers must parse it themselves. A value
     * such as "30" is stored and returned as unchanged text.
     */
    private String triggerAfterMinutes;

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getAppChannels() {
        return appChannels;
    }

    public void setAppChannels(String appChannels) {
        this.appChannels = appChannels;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTriggerAfterMinutes() {
        return triggerAfterMinutes;
    }

    public void setTriggerAfterMinutes(String triggerAfterMinutes) {
        this.triggerAfterMinutes = triggerAfterMinutes;
    }

}
