// Stand-in for the product centre SOA type StockListMulStoreAvailableStockNumByParamRequest: the members the program uses.
package ody.soa.product.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.request.model.StockListMulStoreAvailableStockNumByParamDTO;
import ody.soa.product.response.StockListMulStoreAvailableStockNumByParamResponse;

import java.util.List;

/**
 * 按条件查询可用库存.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StockListMulStoreAvailableStockNumByParamRequest extends SoaSdkRequest<ProductCentreStandIn, List<StockListMulStoreAvailableStockNumByParamResponse>> {

    /** 查询条件 */
    private List<StockListMulStoreAvailableStockNumByParamDTO> value;

    public StockListMulStoreAvailableStockNumByParamRequest() {
        super(ProductCentreStandIn.class, "listMulStoreAvailableStockNumByParam");
    }
}
