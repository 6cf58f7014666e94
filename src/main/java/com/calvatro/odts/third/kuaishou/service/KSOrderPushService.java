package com.calvatro.odts.third.kuaishou.service;

/**
 * 快手订单推送 POP
 */
public interface KSOrderPushService {

    /**
     * 按订单号推送订单
     */
    boolean pushOrder(String orderCode);

    /**
     * 按日志重发
     */
    String pushOrderByLog(Long ksLogId) throws Exception;

    /**
     * 按日志补偿失败的调用，param 如 {"value":-2,"TimeUnit":"HOURS"}
     */
    void compensateByLog(String param);
}
