/*
 * Gathers query criteria for store application authorizations on top of the paging state inherited
 * from Pagination: a channel code, an app key, company ids, and lists of merchant, store,
 * third-party store and authorization ids. Getters and setters pass values straight through with
 * no checks or defaults, so every field starts null.
 */
package com.calvatro.odts.common.model.dto;

import com.calvatro.page.Pagination;

import java.util.List;

public class StoreApplicationAuthInDTO extends Pagination {

    private String channelCode;

    private String appKey;

    /**
     * The list fields keep the caller's list object itself, so later changes to that list show
     * through the getter.
     */
    private List<Long> isvMerchantIds;

    private List<Long> isvStoreIds;

    private List<String> thirdStoreIds;

    private List<String> thirdStoreCodes;

    /**
     * These ids are Long, the same type as applicationAuthId in StoreApplicationAuthOutDTO, so ids
     * from that class fit this list without conversion.
     */
    private List<Long> applicationAuthIds;

    private Long isvCompanyId;

    private Long companyId;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public List<Long> getIsvMerchantIds() {
        return isvMerchantIds;
    }

    public void setIsvMerchantIds(List<Long> isvMerchantIds) {
        this.isvMerchantIds = isvMerchantIds;
    }

    public List<Long> getIsvStoreIds() {
        return isvStoreIds;
    }

    public void setIsvStoreIds(List<Long> isvStoreIds) {
        this.isvStoreIds = isvStoreIds;
    }

    public List<String> getThirdStoreIds() {
        return thirdStoreIds;
    }

    public void setThirdStoreIds(List<String> thirdStoreIds) {
        this.thirdStoreIds = thirdStoreIds;
    }

    public List<Long> getApplicationAuthIds() {
        return applicationAuthIds;
    }

    public void setApplicationAuthIds(List<Long> applicationAuthIds) {
        this.applicationAuthIds = applicationAuthIds;
    }

    public Long getIsvCompanyId() {
        return isvCompanyId;
    }

    public void setIsvCompanyId(Long isvCompanyId) {
        this.isvCompanyId = isvCompanyId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<String> getThirdStoreCodes() {
        return thirdStoreCodes;
    }

    public void setThirdStoreCodes(List<String> thirdStoreCodes) {
        this.thirdStoreCodes = thirdStoreCodes;
    }
}
