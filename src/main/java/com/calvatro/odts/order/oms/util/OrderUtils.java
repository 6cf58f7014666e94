/*
 * Builds numeric order codes, either from a given seed or from a fresh sequence-service id.
 */
package com.calvatro.odts.order.oms.util;

import com.calvatro.architecture.oseq.client.SEQUtil;

/**
 * 订单号生成
 */
public final class OrderUtils {

    private OrderUtils() {
    }

    /**
     * 由种子生成的纯数字订单号，同一种子总得到同一订单号
     */
    public static String getOrderCode(Long seed) {
        // Zero-pads the absolute value to at least 12 digits, so seed 12345 gives 000000012345.
        return String.format("%012d", Math.abs(seed));
    }

    /**
     * 新订单号
     */
    public static String getOrderCode() {
        return getOrderCode(SEQUtil.getUUID());
    }
}
