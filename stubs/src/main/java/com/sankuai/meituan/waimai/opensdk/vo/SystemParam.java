// Stand-in for the Meituan open SDK's system parameters of a call (com.sankuai.meituan.waimai.opensdk.vo.SystemParam).
package com.sankuai.meituan.waimai.opensdk.vo;

/**
 * The application a call is made for: its app id and secret.
 */
public class SystemParam {

    private final String appId;

    private final String appSecret;

    public SystemParam(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
