package com.calvatro.odts.third.jddj.model;

import lombok.Data;

@Data
public class LspSku {
    /**
     * 物料编号
     */
    private Long skuId;
    /**
     * 商家编号
     * <p>
     * 如果是中间仓 || 低价域，outSkuId 和 skuId 是不相等的 <br />
     * 如果是非中间仓 && 非低价域，outSkuId 和 skuId 是相等的
     */
    private String outSkuId;

    /**
     * 活动门店门店号 没有
     */
    private Long stationNo;

    /**
     * 活动门店（商家编号）stationNo和outStationNo只需要传一个
     */
    private String outStationNo;

    /**
     * 活动价格 折扣价格（单位分）
     */
    private Integer promotionPrice;
    /**
     * 赠品规则：满x 赠y， 满商品数量
     */
    private Integer giftRuleCount;

    /**
     * 商品 活动数量
     */
    private Integer limitSkuCount;

    /**
     * 下单失败原因
     */
    private String failReason;


}
