package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.OdtsItemMappingReadService;
import ody.soa.odts.request.model.ThirdProductCodeDTO;
import ody.soa.odts.response.ThirdProductMappingListResponse;
import ody.soa.util.PageResponse;

import java.util.List;

/**
 * 按三方店铺与三方商品编码查询商品映射. thirdStoreCode and one of the two code lists are required;
 * thirdProductCodeList wins when it has a usable entry.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ThirdProductMappingListRequest extends SoaSdkRequest<OdtsItemMappingReadService, PageResponse<ThirdProductMappingListResponse>> {

    /** 三方店铺编码 */
    private String thirdStoreCode;

    /** 三方商品编码 */
    private List<String> thirdProductCodes;

    /** 三方商品编码与sku */
    private List<ThirdProductCodeDTO> thirdProductCodeList;

    public ThirdProductMappingListRequest() {
        super(OdtsItemMappingReadService.class, "listThirdProductMapping");
    }
}
