/*
 * Holds the B2C fields of an order as the POP gateway reads them back, mostly strings, with split
 * status an Integer and split amount a BigDecimal; Lombok generates accessors.
 */
package com.calvatro.odts.common.model.dto.queryorders.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Part of an order (CreateOrderResponse) as the POP gateway reads it back.
 */
@Data
public class CreateOrderB2cResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payDeclareOrderNumber;
    private String orderTypeB2c;
    private String expressType;
    private String isHwg;
    private String taxAmount;
    private Integer splitStatus;
    /**
     * BigDecimal equality counts scale, so compare amounts with compareTo.
     */
    private BigDecimal splitAmount;
    private String bondedWarehouseId;
    private String idNumber;
    private String idName;
    private String buyerServiceAmount;
    private String tradeServiceAmount;
    private String idUrlPositive;
    private String idUrlOpposite;
    private String field_144;
}
