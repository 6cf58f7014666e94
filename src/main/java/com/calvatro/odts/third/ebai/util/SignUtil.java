/*
 * Produces and checks Ebai signatures. getSign sorts the parameters by name, joins them as
 * key=value pairs and returns the upper-case MD5 hex. checkSign merges the config, with its
 * secret, into a copy of the pushed parameters and compares the new sign with the pushed one.
 */
package com.calvatro.odts.third.ebai.util;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;

/**
 * 饿百开放平台签名：除 sign 外的全部参数（含 secret）按参数名排序，以 key=value 用 & 连接，
 * 取 MD5 的大写十六进制。非字符串的值（如 body 的 Map）先转为 JSON。
 */
public class SignUtil {

    private static final String SIGN = "sign";

    /**
     * 当前时间（秒）
     */
    public static long getCurrentTimeInSecond() {
        // Integer division truncates, so 12,345 ms gives 12.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 参数的签名，params 中须含 secret
     */
    public static String getSign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts names in String order, e.g. body, cmd, secret. sign and null values are
        // skipped, so an earlier sign never feeds into a new one.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (SIGN.equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            Object value = entry.getValue();
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append("=")
                    .append(value instanceof CharSequence ? value : JSON.toJSONString(value));
        }
        return DigestUtils.md5DigestAsHex(text.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    /**
     * 校验推送参数的 sign：以 config 中的 secret 重新签名后比较
     */
    public static boolean checkSign(Map<String, Object> params, Map<String, Object> config) {
        Object sign = params.get(SIGN);
        if (sign == null) {
            return false;
        }
        // Works on a copy so the caller's params stay untouched; config entries replace params of
        // the same name.
        Map<String, Object> signed = new HashMap<>(params);
        signed.putAll(config);
        return getSign(signed).equalsIgnoreCase(sign.toString());
    }
}
