// Stand-in for the product centre SOA type PriceListStoreMpPriceByItemIdsResponse: the members the program uses.
package ody.soa.product.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The prices of one store product.
 */
@Data
public class PriceListStoreMpPriceByItemIdsResponse implements Serializable {

    /** 店铺商品id */
    private Long itemId;

    /** 含税售价 */
    private BigDecimal salePriceWithTax;

    /** 市场价 */
    private BigDecimal marketPrice;

    /** 团购价 */
    private BigDecimal groupPrice;
}
