/*
 * Declares recording an order's environment mark by type, and checking that mark for an
 * environment.
 */
package com.calvatro.odts.order.oms.api;

public interface EnvironmentGrayLogService {

    /**
     * 设置订单灰度标识
     */
    void SetEnvironmentGrayLog(String orderCode, int type);

    /**
     * 订单判断是否是正常灰色
     */
    boolean judgeEnvironmentGray(String orderCode, Integer type, String environment);
}
