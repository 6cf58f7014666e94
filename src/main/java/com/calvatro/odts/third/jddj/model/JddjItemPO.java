/*
 * Stores a JDDJ sku as a flat record, unlike JddjSkuDetailVO, which keeps categories and cities as
 * lists of codes.
 */
package com.calvatro.odts.third.jddj.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 京东到家商品（sku），店内分类和可售城市为逗号分隔的编码
 */
@Data
public class JddjItemPO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long skuId;

    private String outSkuId;

    private String skuName;

    private String shopCategories;

    private String sellCities;
}
