// Stand-in for the product centre SOA type StockListMulStoreAvailableStockNumByParamResponse: the members the program uses.
package ody.soa.product.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The available stock of one store product.
 */
@Data
public class StockListMulStoreAvailableStockNumByParamResponse implements Serializable {

    /** 店铺商品id */
    private Long itemId;

    /** 可用库存 */
    private BigDecimal virtualAvailableStockNum;
}
