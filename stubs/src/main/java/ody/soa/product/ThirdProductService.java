// Stand-in for the product centre SOA service ThirdProductService: the methods the program calls.
package ody.soa.product;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.product.request.ThirdProductListRequest;
import ody.soa.product.request.ThirdProductUpdateRequest;
import ody.soa.product.response.ThirdProductListResponse;
import ody.soa.product.response.ThirdProductUpdateResponse;
import ody.soa.util.PageResponse;

/**
 * 三方商品映射服务 (answered by this program).
 */
public interface ThirdProductService {

    /**
     * 查询三方商品映射.
     */
    OutputDTO<PageResponse<ThirdProductListResponse>> getThirdMappingInfo(InputDTO<ThirdProductListRequest> inputDTO);

    /**
     * 修改三方商品映射的店铺商品.
     */
    OutputDTO<ThirdProductUpdateResponse> updateThirdProductMapping(InputDTO<ThirdProductUpdateRequest> inputDTO);
}
