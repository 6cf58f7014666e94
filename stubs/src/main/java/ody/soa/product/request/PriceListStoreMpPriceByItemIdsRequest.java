// Stand-in for the product centre SOA type PriceListStoreMpPriceByItemIdsRequest: the members the program uses.
package ody.soa.product.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;

import java.util.List;

/**
 * 按店铺商品id查询价格.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PriceListStoreMpPriceByItemIdsRequest extends SoaSdkRequest<ProductCentreStandIn, List<PriceListStoreMpPriceByItemIdsResponse>> {

    /** 店铺商品id */
    private List<Long> itemIds;

    public PriceListStoreMpPriceByItemIdsRequest() {
        super(ProductCentreStandIn.class, "listStoreMpPriceByItemIds");
    }
}
