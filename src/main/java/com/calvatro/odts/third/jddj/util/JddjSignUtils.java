/*
 * Signs JDDJ requests by copying six system parameters into the SDK's WebRequestDTO and passing
 * it, with the secret, to SignUtils.getSignByMD5.
 */
package com.calvatro.odts.third.jddj.util;

import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;

import o2o.openplatform.sdk.dto.WebRequestDTO;
import o2o.openplatform.sdk.util.SignUtils;

/**
 * 京东到家签名
 */
public class JddjSignUtils {

    /**
     * Private constructor, so the class cannot be instantiated from outside.
     */
    private JddjSignUtils() {
    }

    /**
     * 按京东到家的规则用 appSecret 对请求的系统参数（sign 除外）做MD5签名
     */
    public static String getSignByMd5(JddjBaseRequestDTO request, String appSecret) {
        // sign is not copied, so a request that already carries one signs the same as before it
        // was set.
        WebRequestDTO webRequest = new WebRequestDTO();
        webRequest.setApp_key(request.getApp_key());
        webRequest.setFormat(request.getFormat());
        webRequest.setJd_param_json(request.getJd_param_json());
        webRequest.setTimestamp(request.getTimestamp());
        webRequest.setToken(request.getToken());
        webRequest.setV(request.getV());
        return SignUtils.getSignByMD5(webRequest, appSecret);
    }
}
