/*
 * Carries a package status change reported by a third-party platform: the platform's order id, the
 * raw request JSON, a status code, rider contact details, an update time and a fulfilment business
 * number. Fields are written and read through plain accessors. toString renders every field into
 * one string.
 */
package com.calvatro.odts.order.oms.model.dto;

public class ThirdPlatformPackageStatusChangedDTO {
    /**
     * 三方唯一单号
     */
    private String platformOrderId;

    /**
     * 三方信息json
     */
    private String platformReqJson;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 配送员电话
     */
    private String riderPhone;

    /**
     * 配送员姓名
     */
    private String riderName;

    /**
     * 更新时间
     */
    private Long updateTime;

    /**
     * 履约商单号
     */
    private String serBizNo;

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getPlatformReqJson() {
        return platformReqJson;
    }

    public void setPlatformReqJson(String platformReqJson) {
        this.platformReqJson = platformReqJson;
    }

    /**
     * Status is an Integer code whose values are not defined in this class, and it is null until
     * set.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    /**
     * updateTime is a plain Long number rather than a date object, and this class does not define
     * its unit.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getSerBizNo() {
        return serBizNo;
    }

    public void setSerBizNo(String serBizNo) {
        this.serBizNo = serBizNo;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null field prints as null. String fields
        // are wrapped in single quotes, and updateTime is quoted too even though it is a Long,
        // while status is not. The output includes the full platformReqJson and the rider's phone
        // and name.
        return "ThirdPlatformPackageStatusChangedDTO{" +
                "platformOrderId='" + platformOrderId + '\'' +
                ", platformReqJson='" + platformReqJson + '\'' +
                ", status=" + status +
                ", riderPhone='" + riderPhone + '\'' +
                ", riderName='" + riderName + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", serBizNo='" + serBizNo + '\'' +
                '}';
    }
}
