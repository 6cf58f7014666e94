package com.calvatro.odts.common.model.dto;

/**
 * A third product sync row read for a stock push.
 */
public class ThirdMpSyncStockDTO extends ThirdMpSyncBaseDTO {
    private static final long serialVersionUID = 1L;

    private String stock;

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
