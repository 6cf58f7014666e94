/*
 * Holds lists of application authorization ids and channel merchant ids, codes and names and
 * channel codes, plus an availability flag, a deletion flag and a company id, as a plain bean of
 * getter and setter pairs. The lists start null and each setter stores the given reference without
 * copying it. Jackson skips isAvailable and companyId in JSON, so those two are set only in code.
 */
package com.calvatro.odts.common.model.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * Sets of ids used together with the availability, deletion and company flags below; every list is
 * null until set.
 */
public class ChannelMerchantVo {
    //应用授权
    private List<Long> applicationAuthIds;

    //应用授权机构
    private List<Long> channelMerchantIds;

    //应用授权机构编码
    private List<Long> channelMerchantCodes;

    //应用授权机构名称
    private List<String> channelMerchantNames;

    //应用授权渠道
    private List<Long> channelCodes;

    //是否可用标识
    @JsonIgnore
    private Integer isAvailable=1;

    //删除标识，0不删除
    private Long isDeleted=0L;

    //公司id
    @JsonIgnore
    private Long companyId;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<Long> getApplicationAuthIds() {
        return applicationAuthIds;
    }

    public void setApplicationAuthIds(List<Long> applicationAuthIds) {
        this.applicationAuthIds = applicationAuthIds;
    }

    public List<Long> getChannelMerchantIds() {
        return channelMerchantIds;
    }

    public void setChannelMerchantIds(List<Long> channelMerchantIds) {
        this.channelMerchantIds = channelMerchantIds;
    }

    public List<Long> getChannelMerchantCodes() {
        return channelMerchantCodes;
    }

    public void setChannelMerchantCodes(List<Long> channelMerchantCodes) {
        this.channelMerchantCodes = channelMerchantCodes;
    }

    public List<String> getChannelMerchantNames() {
        return channelMerchantNames;
    }

    public void setChannelMerchantNames(List<String> channelMerchantNames) {
        this.channelMerchantNames = channelMerchantNames;
    }

    public List<Long> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<Long> channelCodes) {
        this.channelCodes = channelCodes;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    /**
     * JSON input cannot reach this field, so it keeps its default of 1 unless code calls this.
     */
    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Long getIsDeleted() {
        return isDeleted;
    }

    /**
     * Jackson does map this field, so JSON input can replace the default of 0, even with null.
     */
    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getCompanyId() {
        return companyId;
    }

    /**
     * A companyId key in JSON input is ignored, so only code can set this.
     */
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
