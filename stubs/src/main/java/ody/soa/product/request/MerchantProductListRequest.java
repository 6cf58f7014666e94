// Stand-in for the product centre SOA type MerchantProductListRequest: the members the program uses.
package ody.soa.product.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.product.MerchantProductReadService;
import ody.soa.product.response.MerchantProductListResponse;

import java.util.List;

/**
 * 按商品id查询商家商品.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MerchantProductListRequest extends SoaSdkRequest<MerchantProductReadService, List<MerchantProductListResponse>> {

    /** 商品id */
    private List<Long> mpIds;

    /** 三方编码 */
    private List<String> thirdCodes;

    public MerchantProductListRequest() {
        super(MerchantProductReadService.class, "listMerchantProduct");
    }
}
