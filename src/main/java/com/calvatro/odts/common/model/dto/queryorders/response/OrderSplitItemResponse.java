/*
 * Holds one item of a split order as the POP gateway reads it back: parent and sub order numbers,
 * sku ids, product description, quantity and prices.
 */
package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of an order (CreateOrderResponse) as the POP gateway reads it back.
 */
@Data
public class OrderSplitItemResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String orderNumber;
    /**
     * The order number with the sub order number places the item in one OrderSplitResponse, whose
     * orderSplitItemList holds it.
     */
    private String subOrderNumber;
    private String channelSkuId;
    private String channelSkuIdOri;
    private String productOuterId;
    private String chainCode;
    private String pharmacyOuterSku;
    private String prescriptionType;
    private String itemName;
    private String itemUnit;
    private String manufacturer;
    private String itemSpec;
    private Integer itemQuantity;
    private BigDecimal itemUnitPrice;
    private BigDecimal itemTotalPrice;
    private String createUser;
    private String createTime;
    private String updateUser;
    private String updateTime;
    private String attachUrl;
}
