// Stand-in for the product centre SOA type ThirdProductUpdateRequest: the members the program uses.
package ody.soa.product.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.product.ThirdProductService;
import ody.soa.product.response.ThirdProductUpdateResponse;

/**
 * 修改三方商品映射的店铺商品.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ThirdProductUpdateRequest extends SoaSdkRequest<ThirdProductService, ThirdProductUpdateResponse> {

    /** 映射id */
    private Long id;

    /** 店铺id */
    private String storeId;

    /** 店铺商品id */
    private String storeMpId;

    public ThirdProductUpdateRequest() {
        super(ThirdProductService.class, "updateThirdProductMapping");
    }
}
