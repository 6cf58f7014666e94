package com.calvatro.odts.third.jddj.model;

import lombok.Data;

@Data
public class OpenPlatActivitySku {
    /**
     * 第三方活动标识
     */
    private String orgName;
    /**
     * sku的物料ID
     */
    private Long skuId;
    /**
     * sku的商家编号
     * <p>
     * 如果是中间仓 || 低价域，outSkuId 和 skuId 是不相等的 <br />
     * 如果是非中间仓 && 非低价域，outSkuId 和 skuId 是相等的
     */
    private String outSkuId;
}
