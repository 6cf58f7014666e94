/*
 * Names one product in a full-reduction activity with its daily limit; Lombok @Data generates the
 * accessors.
 */
package com.calvatro.odts.third.meituan.model;

import lombok.Data;

@Data
public class MeituanFullDiscountProductDTO {

    /**
     *	参与满减活动的商品ID，APP方的进销存SKU_ID（调用 【批量 推送非套餐商品、套餐商品到美团配送】时传入APP_food_code）
     */
    private String app_food_code;
    /**
     * 	商品每日限量
     */
    private Integer day_limit;
}
