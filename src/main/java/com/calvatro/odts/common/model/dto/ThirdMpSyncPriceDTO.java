package com.calvatro.odts.common.model.dto;

/**
 * A third product sync row read for a price push.
 */
public class ThirdMpSyncPriceDTO extends ThirdMpSyncBaseDTO {
    private static final long serialVersionUID = 1L;

    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
