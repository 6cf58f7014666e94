/*
 * Serializable pair of a merchant SKU code and a stock quantity, set either through the
 * constructor or through the setters.
 */
package com.calvatro.odts.third.jddj.model;

import java.io.Serializable;

public class SkuStock implements Serializable {

    /**
     * A fixed serial version keeps earlier serialized instances readable after compatible changes
     * to this class.
     */
    private static final long serialVersionUID = -8091273582227666322L;

    private String outSkuId;
    private Integer stockQty;

    public SkuStock(String outSkuId, Integer stockQty) {
        this.outSkuId = outSkuId;
        this.stockQty = stockQty;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public SkuStock() {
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
