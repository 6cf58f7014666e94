// Stand-in for the product centre SOA type MdtQueryStoreProductListResponse: the members the program uses.
package ody.soa.product.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The stock and price of one store product.
 */
@Data
public class MdtQueryStoreProductListResponse implements Serializable {

    /** 商品id */
    private Long id;

    /** 店铺库存 */
    private BigDecimal storeStock;

    /** 店铺价格 */
    private BigDecimal storeProductPrice;

    /** 药品类型, passed on as the prescription flag */
    private Integer medicalTypeNum;
}
