/*
 * Checks a pushed JDDJ message by re-signing it with the stored app secret. It throws
 * IllegalArgumentException on a mismatch, so returning normally means the signs matched.
 */
package com.calvatro.odts.third.jddj.util;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;

/**
 * 校验京东到家推送消息的签名
 */
public class JddjSignValidator {

    private JddjSignValidator() {
    }

    /**
     * 用授权信息的 appSecret 重新签名，与消息中的 sign 不一致时抛出异常
     */
    public static void validate(AuthConfigPO auth, JddjBaseRequestDTO request) {
        String sign = JddjSignUtils.getSignByMd5(request, auth.getAppSecret());
        // Case is ignored; a null sign in the request never matches, so it also throws.
        if (!sign.equalsIgnoreCase(request.getSign())) {
            throw new IllegalArgumentException("京东到家签名不一致，app_key：" + request.getApp_key());
        }
    }
}
