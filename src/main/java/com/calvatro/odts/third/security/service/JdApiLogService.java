package com.calvatro.odts.third.security.service;

public interface JdApiLogService {

    void sendOrderAccessLog(String deviceId, String clientIp, String domain);

    void sendOrderPushLog(String deviceId, String clientIp, String domain);

    void sendDatabaseOptLog(String deviceId, String clientIp, String domain);
}
