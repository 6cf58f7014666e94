// Stand-in for the merchant centre SOA type StoreQueryBasicInfoPageByRequest: the members the program uses.
package ody.soa.merchant.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.merchant.StoreService;
import ody.soa.merchant.response.StoreQueryStoreBasicInfoPageResponse;
import ody.soa.util.PageResponse;

import java.util.List;

/**
 * 分页查询店铺基础信息; each field that is set filters the stores.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StoreQueryBasicInfoPageByRequest extends SoaSdkRequest<StoreService, PageResponse<StoreQueryStoreBasicInfoPageResponse>> {

    /** 渠道编码 */
    private String channelCode;

    /** 店铺id */
    private Long storeId;

    /** 店铺id */
    private List<Long> storeIds;

    /** 店铺状态 */
    private Integer storeStatus;

    /** 页码 */
    private Integer currentPage;

    /** 页码, from 1 */
    private Integer pageNum;

    /** 每页条数 */
    private Integer pageSize;

    public StoreQueryBasicInfoPageByRequest() {
        super(StoreService.class, "queryStoreBasicInfoPageByParams");
    }
}
