package com.calvatro.odts.common.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 店铺商品价格 of the product centre, by item (store product) id.
 */
@Data
public class MerchantProductPriceVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long itemId;
    private BigDecimal salePriceWithTax;
    private BigDecimal marketPrice;
    private BigDecimal groupPrice;
}
