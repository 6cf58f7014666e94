/*
 * Half-price promotion product: base fields plus a purchase limit, where 0 means unlimited, and an
 * ordering-period string.
 */
package com.calvatro.odts.third.meituan.model;

import lombok.Data;

@Data
public class MeituanSecondHalfProductDTO extends MeituanSinglePromotionProductBaseDTO {

    /**
     *半价商品限购数量, 0-表示不限购
     */
    private Integer day_limit;
    /**
     *半价商品可购买时段(到活动结束日期前-在可购买时间内下单才可以享受半价优惠)
     */
    private String period;
}
