/*
 * Holds one delivery status record for a platform order: the rider's phone and name, the waybill
 * number, a status code and a push flag. Fields have hand-written getters and setters with no
 * checks, so an Integer code that is never set stays null rather than 0.
 */
package com.calvatro.odts.common.model.po;

import java.io.Serializable;

/**
 * It implements Serializable without a serialVersionUID, so the JVM derives one from the class
 * shape, and adding or removing members changes it.
 */
public class ThirdPlatformLogisticsStatusCallbackRecord extends BasePO implements Serializable {
    /**
     * 第三方平台订单id
     */
    private String platformOrderId;
    /**
     * 闪拼配送员的手机号
     */
    private String riderPhone;
    /**
     * 闪拼配送员的名称
     */
    private String riderName;
    /**
     *平台运单号
     */
    private String serBizNo;
    /**
     * 状态:0 已下单 1已接单 2已取餐 6已送达 -1配送待处理异常 -2自动取消 -3人工取消 -4 已重下单 -5配送中 -6配送处理异常 -9不在配送时段 -10配送员已删除不支持配送单
     */
    private Integer logisticsStatus;
    /**
     * 是否已回推:0 未回推 1已回推
     */
    private Integer pushStatus;

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public void setRiderPhone(String riderPhone) {
        this.riderPhone = riderPhone;
    }

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getSerBizNo() {
        return serBizNo;
    }

    public void setSerBizNo(String serBizNo) {
        this.serBizNo = serBizNo;
    }

    /**
     * This may return null, so unboxing it to an int throws a NullPointerException when the status
     * was never set.
     */
    public Integer getLogisticsStatus() {
        return logisticsStatus;
    }

    /**
     * There is no range check: any Integer, including null or a code outside the documented list,
     * is stored as given.
     */
    public void setLogisticsStatus(Integer logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public Integer getPushStatus() {
        return pushStatus;
    }

    /**
     * Stored as given. Null is distinct from 0 (not pushed back), so a caller must check for null
     * before treating the value as a flag.
     */
    public void setPushStatus(Integer pushStatus) {
        this.pushStatus = pushStatus;
    }
}
