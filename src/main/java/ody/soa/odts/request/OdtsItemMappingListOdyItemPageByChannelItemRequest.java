/*
 * Paged query of channel item mappings, sent to OdtsItemMappingReadService's
 * listOdyItemPageByChannelItem and answered with a PageResponse. Merchant, store, a single item
 * id, product code and an item id list narrow the result, and currentPage with itemsPerPage pick
 * the page.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.OdtsItemMappingReadService;
import ody.soa.odts.response.OdtsItemMappingListOdyItemPageByChannelItemResponse;
import ody.soa.util.PageResponse;

import java.util.List;

/**
 * 按渠道商品分页查询渠道商品映射, copied into ChannelItemVO. channelCode and authCode are required.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OdtsItemMappingListOdyItemPageByChannelItemRequest extends SoaSdkRequest<OdtsItemMappingReadService, PageResponse<OdtsItemMappingListOdyItemPageByChannelItemResponse>> {

    /** 渠道编码 */
    private String channelCode;

    /** 授权编码 */
    private String authCode;

    /** 中台商家id */
    private Long merchantId;

    /** 中台店铺id */
    private Long storeId;

    /** 渠道商品id */
    private String itemId;

    /** 商品编码 */
    private String productCode;

    /** 渠道商品id */
    private List<String> itemIds;

    /** 页码 */
    private int currentPage;

    /** 每页条数, 1 to 1000 */
    private int itemsPerPage;

    public OdtsItemMappingListOdyItemPageByChannelItemRequest() {
        // currentPage and itemsPerPage are primitive ints, so an unset page size goes out as 0
        // rather than null, which is below the documented range of 1 to 1000.
        super(OdtsItemMappingReadService.class, "listOdyItemPageByChannelItem");
    }
}
