/*
 * Immutable pair of a merchant sku code and its store price: both are set once in the constructor
 * and read through getters, so a price of 899 stays 8.99 yuan.
 */
package com.calvatro.odts.third.jddj.model;

import java.io.Serializable;

/**
 * sku门店价格信息
 */
public class JddjSkuPriceInfoVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * sku外部编码
     */
    private String outSkuId;

    /**
     * 门店价格，单位分
     */
    private Long price;

    public JddjSkuPriceInfoVO(String outSkuId, Long price) {
        this.outSkuId = outSkuId;
        this.price = price;
    }

    public String getOutSkuId() {
        return outSkuId;
    }

    public Long getPrice() {
        return price;
    }
}
