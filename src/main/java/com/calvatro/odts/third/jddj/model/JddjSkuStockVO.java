/*
 * Carries one SKU's stock quantity for a store, keyed by its external SKU code. It can be built
 * with both values, or built empty and filled through the setters.
 */
package com.calvatro.odts.third.jddj.model;

import java.io.Serializable;

/**
 * sku库存数量信息
 */
public class JddjSkuStockVO implements Serializable{

    /**
     * The fixed serialization id lets stored instances be read back as long as the class stays
     * compatible.
     */
    private static final long serialVersionUID = -8091273582227666322L;
    /**
     * sku外部编码 如果不存在，返回给我skuid
     */
    private String outSkuId;

    /**
     * 该门店对应的sku库存，单位斤，-1代表无限库存
     */
    private Integer stockQty;

    public JddjSkuStockVO(String outSkuId, Integer stockQty) {
        this.outSkuId = outSkuId;
        this.stockQty = stockQty;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public JddjSkuStockVO() {
    }

    public String getOutSkuId() {
        return outSkuId;
    }

    public void setOutSkuId(String outSkuId) {
        this.outSkuId = outSkuId;
    }

    public Integer getStockQty() {
        return stockQty;
    }

    public void setStockQty(Integer stockQty) {
        this.stockQty = stockQty;
    }
}
