package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.OdtsItemMappingListOdyItemPageByChannelItemRequest;
import ody.soa.odts.request.OdtsItemMappingListOdySkuPageByChannelSkuRequest;
import ody.soa.odts.request.ThirdProductMappingListRequest;
import ody.soa.odts.request.ThirdProductMappingRequest;
import ody.soa.odts.response.OdtsItemMappingListOdyItemPageByChannelItemResponse;
import ody.soa.odts.response.OdtsItemMappingListOdySkuPageByChannelSkuResponse;
import ody.soa.odts.response.ThirdProductMappingListResponse;
import ody.soa.odts.response.ThirdProductMappingResponse;
import ody.soa.util.PageResponse;

import java.util.List;

/**
 * 渠道商品映射查询服务: channel items and SKUs with the platform products they map to, and third
 * product mappings.
 */
public interface OdtsItemMappingReadService {

    /**
     * 按渠道sku分页查询.
     */
    OutputDTO<PageResponse<OdtsItemMappingListOdySkuPageByChannelSkuResponse>> listOdySkuPageByChannelSku(InputDTO<OdtsItemMappingListOdySkuPageByChannelSkuRequest> inputDTO);

    /**
     * 按渠道商品分页查询.
     */
    OutputDTO<PageResponse<OdtsItemMappingListOdyItemPageByChannelItemResponse>> listOdyItemPageByChannelItem(InputDTO<OdtsItemMappingListOdyItemPageByChannelItemRequest> inputDTO);

    /**
     * 按三方店铺与三方商品编码查询映射.
     */
    OutputDTO<PageResponse<ThirdProductMappingListResponse>> listThirdProductMapping(InputDTO<ThirdProductMappingListRequest> inputDTO);

    /**
     * 按店铺商品查询映射.
     */
    OutputDTO<List<ThirdProductMappingResponse>> listThirdProductMappingByStoreMpId(InputDTO<ThirdProductMappingRequest> inputDTO);
}
