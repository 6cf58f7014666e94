/*
 * Adds two BigDecimals, treating null as zero: safeAdd(null, 2.5) gives 2.5, and two nulls give
 * zero.
 */
package com.calvatro.odts.order.oms.util;

import java.math.BigDecimal;

/**
 * 数值工具
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * 相加，null 按 0 计
     */
    public static BigDecimal safeAdd(BigDecimal a, BigDecimal b) {
        return (a == null ? BigDecimal.ZERO : a).add(b == null ? BigDecimal.ZERO : b);
    }
}
