package com.calvatro.odts.third.meituan.util;

import com.sankuai.meituan.waimai.opensdk.util.SignGenerator;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * 美团推送（回调）的签名校验
 */
public class MeituanHelper {

    private static final String SIGN = "sig";

    /**
     * The push is signed by sig: the MD5 of every other parameter as sorted key=value pairs joined by
     * "&amp;", followed by the app secret. A missing or different sig throws.
     */
    public static void checkSign(Map<String, Object> params, String appSecret) {
        Map<String, Object> sorted = new TreeMap<>(params);
        Object sig = sorted.remove(SIGN);
        StringBuilder text = new StringBuilder();
        sorted.forEach((key, value) -> text.append(text.length() == 0 ? "" : "&").append(key).append('=')
                .append(Objects.toString(value, "")));
        if (sig == null || !SignGenerator.genSig(text + appSecret).equalsIgnoreCase(sig.toString())) {
            throw new IllegalStateException("签名校验失败");
        }
    }
}
