/*
 * Gift-promotion product payload: adds gift type, name, trigger purchase count, gift quantity,
 * gift price and gift limit to the shared base. Lombok @Data's equals and hashCode leave out the
 * inherited base fields.
 */
package com.calvatro.odts.third.meituan.model;

import lombok.Data;

@Data
public class MeituanGiftProductDTO extends MeituanSinglePromotionProductBaseDTO {

    /**
     *赠品类型，0-全赠，1-限量赠送（表示活动期间有多少份礼品）
     */
    private Integer gifts_type;
    /**
     *赠品名称
     */
    private String gifts_name;
    /**
     *参与活动的最小商品购买数
     */
    private Integer buy_num;
    /**
     *赠品的数量
     */
    private Integer gifts_num;
    /**
     *赠品的价格
     */
    private Double gifts_charge;
    /**
     *赠品限购数量, 0-表示不限购
     */
    private Integer gifts_day_limit;
}
