// Stand-in for the product centre SOA type ThirdProductListRequest: the members the program uses.
package ody.soa.product.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.product.ThirdProductService;
import ody.soa.product.response.ThirdProductListResponse;
import ody.soa.util.PageResponse;

/**
 * 查询三方商品映射 (removed: the service answers an error).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ThirdProductListRequest extends SoaSdkRequest<ThirdProductService, PageResponse<ThirdProductListResponse>> {


    public ThirdProductListRequest() {
        super(ThirdProductService.class, "getThirdMappingInfo");
    }
}
