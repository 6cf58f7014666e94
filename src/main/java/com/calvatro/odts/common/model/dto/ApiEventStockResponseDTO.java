package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 店铺商品库存价格: a product (by the channel's sku id) with its stock, price and whether it is a
 * prescription drug.
 */
@Data
public class ApiEventStockResponseDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private BigDecimal stock;
    private BigDecimal price;
    private Integer isPrescription;
}
