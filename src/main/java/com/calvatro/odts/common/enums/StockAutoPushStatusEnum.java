/*
 * Maps the stock auto-push state to a string code.
 */
package com.calvatro.odts.common.enums;

/**
 * 库存是否自动推送: 0 not pushed yet.
 */
public enum StockAutoPushStatusEnum {
    /**
     * The only constant, whose code is "0".
     */
    UN_PUSH("0");

    private final String status;

    StockAutoPushStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
