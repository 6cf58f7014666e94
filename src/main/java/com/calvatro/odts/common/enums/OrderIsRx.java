/*
 * Marks whether an order is a prescription order: YES is code 0, NO is 1 and UNKNOWN is 2.
 */
package com.calvatro.odts.common.enums;

/**
 * 订单是否处方
 */
public enum OrderIsRx {
    YES(0,"是"),NO(1,"否"),UNKNOWN(2,"未知");

    public Integer code;
    public String name;
    OrderIsRx(Integer code, String name) {
        this.code = code;
        this.name = name;
    }
}
