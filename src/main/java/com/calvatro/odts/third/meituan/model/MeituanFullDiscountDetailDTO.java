/*
 * Holds a product's activity price and original price; Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.calvatro.odts.third.meituan.model;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class MeituanFullDiscountDetailDTO {

    /**
     * 	商品活动价， 保留到分
     */
    private BigDecimal act_price;
    /**
     * 商品原价，保留到分
     * 注：此处origin_price为商品参加活动时的原价格，如果活动中商品价格有变化，该参数会发生变动
     */
    private BigDecimal origin_price;
}
