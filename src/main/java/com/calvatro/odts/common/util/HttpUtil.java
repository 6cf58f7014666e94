package com.calvatro.odts.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP calls of the peers reached by URL.
 */
public class HttpUtil {

    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * Posts the parameters as a form (none when null) and returns the answer body.
     */
    public static String sendSimplePostRequest(String url, Map<String, ?> params) {
        Map<String, Object> form = new HashMap<>();
        if (params != null) {
            form.putAll(params);
        }
        return cn.hutool.http.HttpUtil.post(url, form, TIMEOUT_MILLIS);
    }
}
