// Stand-in for the product centre SOA service MerchantProductReadService: the methods the program calls.
package ody.soa.product;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.product.request.MerchantProductListRequest;
import ody.soa.product.response.MerchantProductListResponse;

import java.util.List;

/**
 * 商家商品查询服务.
 */
public interface MerchantProductReadService {

    /**
     * 按商品id查询商家商品.
     */
    OutputDTO<List<MerchantProductListResponse>> listMerchantProduct(InputDTO<MerchantProductListRequest> inputDTO);
}
