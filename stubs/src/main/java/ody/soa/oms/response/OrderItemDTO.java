// Stand-in for the order centre (OMS) SOA type OrderItemDTO: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One item of an order.
 */
@Data
public class OrderItemDTO implements Serializable {

    /** 店铺sku id */
    private String storeSkuId;

    /** 商家商品编码 */
    private String thirdMerchantProductCode;

    /** 商品名称 */
    private String itemName;

    /** 数量 */
    private Integer itemQuantity;

    /** 单价 */
    private BigDecimal unitPrice;

    /** 总价 */
    private BigDecimal totalPrice;
}
