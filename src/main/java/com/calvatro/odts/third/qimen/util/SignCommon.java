package com.calvatro.odts.third.qimen.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.DigestUtils;

/**
 * 奇门消息签名校验：sign = MD5(secret + 按参数名排序的 key+value + body + secret)，大写十六进制。
 */
public class SignCommon {

    private static final String SIGN = "sign";

    /**
     * True when the request's "sign" parameter matches the signature of the other parameters and
     * the body under the given secret; a missing sign never matches.
     */
    public static boolean verifySignature(Map<String, String> params, String body, String secret) {
        String sign = params.get(SIGN);
        if (StringUtils.isEmpty(sign) || StringUtils.isEmpty(secret)) {
            return false;
        }
        return sign.equalsIgnoreCase(sign(params, body, secret));
    }

    private static String sign(Map<String, String> params, String body, String secret) {
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!SIGN.equals(entry.getKey()) && StringUtils.isNotEmpty(entry.getKey()) && entry.getValue() != null) {
                text.append(entry.getKey()).append(entry.getValue());
            }
        }
        if (body != null) {
            text.append(body);
        }
        text.append(secret);
        return DigestUtils.md5DigestAsHex(text.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
