// Stand-in for the merchant centre SOA type StoreQueryStoreOrgInfoByOrderFlagRequest: the members the program uses.
package ody.soa.merchant.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.merchant.StoreService;
import ody.soa.merchant.response.StoreQueryStoreOrgInfoByOrderFlagResponse;

import java.util.List;

/**
 * 按订单标识查询店铺.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StoreQueryStoreOrgInfoByOrderFlagRequest extends SoaSdkRequest<StoreService, List<StoreQueryStoreOrgInfoByOrderFlagResponse>> {

    /** 订单标识 */
    private List<String> orderFlag;

    public StoreQueryStoreOrgInfoByOrderFlagRequest() {
        super(StoreService.class, "queryStoreOrgInfoByOrderFlag");
    }
}
