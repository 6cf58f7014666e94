/*
 * Holds one sku from the JDDJ product query, with Lombok accessors. Categories and sell cities are
 * bound to List<Long>, while JddjItemPO keeps them as comma-separated strings.
 */
package com.calvatro.odts.third.jddj.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 京东到家查询商品信息接口返回的一个sku
 */
@Data
public class JddjSkuDetailVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 到家sku编码
     */
    private Long skuId;

    /**
     * 商家sku编码
     */
    private String outSkuId;

    private String skuName;

    /**
     * 商家店内分类编码
     */
    private List<Long> shopCategories;

    /**
     * 可售城市编码
     */
    private List<Long> sellCities;
}
