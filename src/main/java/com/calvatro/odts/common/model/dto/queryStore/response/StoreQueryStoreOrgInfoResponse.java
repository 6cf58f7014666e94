package com.calvatro.odts.common.model.dto.queryStore.response;

import lombok.Data;
import ody.soa.merchant.response.StoreBasicInfoCacheResponse;

import java.io.Serializable;

/**
 * 店铺组织信息 of the store an order flag belongs to: the store (org), its merchant and channel.
 */
@Data
public class StoreQueryStoreOrgInfoResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 店铺id */
    private Long orgId;
    private String orgName;
    private String merchantId;
    private String merchantCode;
    private String merchantName;
    private String channelCode;
    private String thirdStoreCode;

    /**
     * The store org info of a store of the merchant centre's store cache.
     */
    public static StoreQueryStoreOrgInfoResponse convertBy(StoreBasicInfoCacheResponse store) {
        StoreQueryStoreOrgInfoResponse response = new StoreQueryStoreOrgInfoResponse();
        response.setOrgId(store.getStoreId());
        response.setOrgName(store.getStoreName());
        response.setMerchantId(store.getMerchantId() == null ? null : String.valueOf(store.getMerchantId()));
        response.setMerchantCode(store.getMerchantCode());
        response.setMerchantName(store.getMerchantName());
        response.setChannelCode(store.getChannelCode());
        response.setThirdStoreCode(store.getThirdStoreCode());
        return response;
    }
}
