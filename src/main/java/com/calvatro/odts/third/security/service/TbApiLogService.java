package com.calvatro.odts.third.security.service;

public interface TbApiLogService {
    void sendLog(String ati, String ip);
}
