/*
 * Reads a nullable 0/1 flag: isFalse is true for null and 0, and false for 1 or any other value.
 */
package com.calvatro.odts.order.oms.util;

/**
 * OMS 通用判断
 */
public final class OmsHelper {

    private OmsHelper() {
    }

    /**
     * 0/1 标志为否：null 或 0
     */
    public static boolean isFalse(Integer flag) {
        return flag == null || flag == 0;
    }
}
