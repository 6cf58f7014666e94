/*
 * Paged query of channel SKU mappings, sent to OdtsItemMappingReadService's
 * listOdySkuPageByChannelSku and answered with a PageResponse. Merchant, store, item id, SKU id,
 * product code and a channel SKU id list narrow the result, and currentPage with itemsPerPage pick
 * the page.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.OdtsItemMappingReadService;
import ody.soa.odts.response.OdtsItemMappingListOdySkuPageByChannelSkuResponse;
import ody.soa.util.PageResponse;

import java.util.List;

/**
 * 按渠道sku分页查询渠道sku映射, copied into ChannelSkuVO. channelCode and authCode are required.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OdtsItemMappingListOdySkuPageByChannelSkuRequest extends SoaSdkRequest<OdtsItemMappingReadService, PageResponse<OdtsItemMappingListOdySkuPageByChannelSkuResponse>> {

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

    /** 渠道sku id */
    private String skuId;

    /** 商品编码 */
    private String productCode;

    /** 渠道sku id */
    private List<String> channelSkuIds;

    /** 页码 */
    private int currentPage;

    /** 每页条数, 1 to 1000 */
    private int itemsPerPage;

    public OdtsItemMappingListOdySkuPageByChannelSkuRequest() {
        // currentPage and itemsPerPage are primitive ints, so an unset page size goes out as 0
        // rather than null, which is below the documented range of 1 to 1000.
        super(OdtsItemMappingReadService.class, "listOdySkuPageByChannelSku");
    }
}
