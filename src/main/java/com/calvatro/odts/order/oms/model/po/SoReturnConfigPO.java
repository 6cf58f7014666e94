/*
 * Holds one after-sales config record as a plain mutable bean over the project BasePO, with no
 * checks on day counts, type codes or the channel list.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 售后配置表 (so_return_config)
 */
public class SoReturnConfigPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /** 截止天数 */
    private Integer returnDays;
    /** 售后类型，字典RETURN_TYPE */
    private Integer returnType;
    /** 渠道编码，逗号分隔 */
    private String channelCode;
    /** 是否默认 0否 1是 */
    private Integer isDefault;

    public Integer getReturnDays() {
        return returnDays;
    }

    public void setReturnDays(Integer returnDays) {
        this.returnDays = returnDays;
    }

    public Integer getReturnType() {
        return returnType;
    }

    public void setReturnType(Integer returnType) {
        this.returnType = returnType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /**
     * The whole list is stored as one string and nothing here splits or trims it, so "c1,c2" must
     * be split by the caller to get c1 and c2; empty or repeated entries are kept as given.
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

}
