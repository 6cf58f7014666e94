/*
 * One row from the product centre giving the available stock of a store product.
 */
package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 店铺商品可用库存 of the product centre.
 */
@Data
public class StoreAvailableStockNumOutDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long itemId;
    /**
     * A BigDecimal, so the quantity is exact and may be fractional.
     */
    private BigDecimal virtualAvailableStockNum;
}
