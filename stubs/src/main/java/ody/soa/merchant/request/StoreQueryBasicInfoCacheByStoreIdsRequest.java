// Stand-in for the merchant centre SOA type StoreQueryBasicInfoCacheByStoreIdsRequest: the members the program uses.
package ody.soa.merchant.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.merchant.StoreService;
import ody.soa.merchant.response.StoreBasicInfoCacheResponse;

import java.util.List;

/**
 * 按店铺id查询店铺.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StoreQueryBasicInfoCacheByStoreIdsRequest extends SoaSdkRequest<StoreService, List<StoreBasicInfoCacheResponse>> {

    /** 店铺id */
    private List<Long> storeIds;

    public StoreQueryBasicInfoCacheByStoreIdsRequest() {
        super(StoreService.class, "queryStoreBasicInfoCacheByStoreIds");
    }
}
