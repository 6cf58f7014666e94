// Stand-in for the product centre SOA type StockListStoreMpStockByItemIdsRequest: the members the program uses.
package ody.soa.product.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.StockListStoreMpStockByItemIdsResponse;

import java.util.List;

/**
 * 按店铺商品id查询库存.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StockListStoreMpStockByItemIdsRequest extends SoaSdkRequest<ProductCentreStandIn, List<StockListStoreMpStockByItemIdsResponse>> {

    /** 店铺商品id */
    private List<Long> itemIds;

    /** 库存类型 */
    private String type;

    public StockListStoreMpStockByItemIdsRequest() {
        super(ProductCentreStandIn.class, "listStoreMpStockByItemIds");
    }
}
