package com.calvatro.odts.third.jddj.model;

import lombok.Data;

@Data
public class LspGiftSku {

    /**
     * 赠品 物料编号
     */
    private Long   giftSkuId;
    /**
     * 赠品 商家编码
     * <p>
     * 如果是中间仓|| 低价域，outSkuId 和 skuId 是不相等的 <br />
     * 如果是非中间仓 && 非低价域，outSkuId 和 skuId 是相等的
     */
    private String outSkuId;
    /**
     * 赠品 活动数量
     */
    private Integer giftCount;
    /**
     * 活动门店，可选是否传入
     */
    private Long    stationNo;
    /**
     * 活动门店（商家编号），可选是否传入
     */
    private String  outStationNo;

}
