/*
 * Holds one order line as the POP gateway reads it back, as listed by CreateOrderItemOriResponse:
 * sku ids, name, quantity, prices, discounts and gift type.
 */
package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of an order (CreateOrderResponse) as the POP gateway reads it back.
 */
@Data
public class CreateOrderItemResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String orderNumber;
    private String channelSkuIdOri;
    private String pharmacyOuterSku;
    private String channelSkuId;
    private String prescriptionType;
    private String itemName;
    private Integer itemQuantity;
    /**
     * Unit and total price are BigDecimal, but the actual paid amount and the merchant and
     * platform discount totals are strings, so sums across them need parsing first.
     */
    private BigDecimal itemUnitPrice;
    private BigDecimal itemTotalPrice;
    private String actualPayAmount;
    private String itemMerchantDiscountTotalAmount;
    private String itemPlatformDiscountTotalAmount;
    private String giftType;
    private String createUser;
    private String createTime;
    private String updateUser;
    private String updateTime;
    private String productOuterId;
}
