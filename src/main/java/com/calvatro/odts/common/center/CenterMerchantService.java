/*
 * Declares two store lookups: the organisation info for an order flag, and the cached basic info
 * for one store id.
 */
package com.calvatro.odts.common.center;

import ody.soa.merchant.response.StoreBasicInfoCacheResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgInfoByOrderFlagResponse;

public interface CenterMerchantService {

    StoreQueryStoreOrgInfoByOrderFlagResponse getStoreOrgInfoWithOrderFlag(String orderFlag);
    /**
     * 根据商家id获取商家基础信息
     */
    StoreBasicInfoCacheResponse getStoreBasicInfoCacheByStoreId(Long storeId);
}
