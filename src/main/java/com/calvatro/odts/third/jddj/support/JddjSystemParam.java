/*
 * Bundles the token, app key and app secret that JDDJ calls take, matching the three credential
 * arguments of JddjWebUtil.doPostWithJson. The fields are final and have no setters.
 */
package com.calvatro.odts.third.jddj.support;

/**
 * 调用京东到家接口的系统参数：商家token、app_key 和 app_secret
 */
public class JddjSystemParam {

    private final String token;

    private final String appKey;

    private final String appSecret;

    public JddjSystemParam(String token, String appKey, String appSecret) {
        this.token = token;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
