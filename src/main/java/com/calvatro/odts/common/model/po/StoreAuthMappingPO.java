/*
 * Carries the application, channel, merchant and store identifiers used as query filters, along
 * with the paging state it inherits from Pagination. Each field is plain nullable state with a
 * getter and setter and no checks, so a field the caller leaves unset stays null.
 */
package com.calvatro.odts.common.model.po;

import com.calvatro.page.Pagination;

import java.util.List;

/**
 * Because it extends Pagination, an instance carries that class's state alongside the filter
 * fields below.
 */
public class StoreAuthMappingPO extends Pagination {
    /**
     * 应用
     */
    private Long applicationInfoId;
    /**
     * 渠道编码
     */
    private String channelCode;
    /**
     * isv商户id
     */
    private Long isvMerchantId;
    /**
     * isv渠道门店id
     */
    private Long isvChannelStoreId;
    /**
     * isv门店编码
     */
    private Long isvStoreCode;
    /**
     * 渠道门店id(第三方平台系统定义门店表示)
     */
    private String channelStoreId;
    /**
     * 渠道门店Code
     */
    private String channelStoreCode;
    /**
     * 渠道门店name
     */
    private String channelStoreName;
    /**
     * 应用授权id
     */
    private Long applicationAuthId;
    /**
     * 当前用户可用的商户id
     */
    private List<Long> isvMerchantIds;

    public Long getApplicationInfoId() {
        return applicationInfoId;
    }

    public void setApplicationInfoId(Long applicationInfoId) {
        this.applicationInfoId = applicationInfoId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getIsvMerchantId() {
        return isvMerchantId;
    }

    public void setIsvMerchantId(Long isvMerchantId) {
        this.isvMerchantId = isvMerchantId;
    }

    public Long getIsvChannelStoreId() {
        return isvChannelStoreId;
    }

    public void setIsvChannelStoreId(Long isvChannelStoreId) {
        this.isvChannelStoreId = isvChannelStoreId;
    }

    /**
     * The store code is held as a Long here, unlike channelStoreCode, which is a String, so it
     * cannot hold a code with non-digit characters.
     */
    public Long getIsvStoreCode() {
        return isvStoreCode;
    }

    public void setIsvStoreCode(Long isvStoreCode) {
        this.isvStoreCode = isvStoreCode;
    }

    /**
     * The channel store id is a String, while isvChannelStoreId is a Long; the two are separate
     * values and nothing here converts one into the other.
     */
    public String getChannelStoreId() {
        return channelStoreId;
    }

    public void setChannelStoreId(String channelStoreId) {
        this.channelStoreId = channelStoreId;
    }

    public String getChannelStoreCode() {
        return channelStoreCode;
    }

    public void setChannelStoreCode(String channelStoreCode) {
        this.channelStoreCode = channelStoreCode;
    }

    public String getChannelStoreName() {
        return channelStoreName;
    }

    public void setChannelStoreName(String channelStoreName) {
        this.channelStoreName = channelStoreName;
    }

    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it are visible
     * through this object.
     */
    public List<Long> getIsvMerchantIds() {
        return isvMerchantIds;
    }

    /**
     * Keeps the given list as is, without copying: null stays null, and the caller and this object
     * share any later changes to the list.
     */
    public void setIsvMerchantIds(List<Long> isvMerchantIds) {
        this.isvMerchantIds = isvMerchantIds;
    }
}
