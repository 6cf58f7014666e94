// Stand-in for the Meituan open SDK's URL builder (com.sankuai.meituan.waimai.opensdk.factory.URLFactory).
package com.sankuai.meituan.waimai.opensdk.factory;

import java.util.Map;
import java.util.TreeMap;

/**
 * The platform address of an API call and the text its signature is made from. The stand-in sends
 * nothing over the network: these addresses only name the call in logs.
 */
public final class URLFactory {

    private static final String URL_PREFIX = "https://waimaiopen.meituan.com/api/v1/";

    private URLFactory() {
    }

    /** The address of a call: the prefix and the name (an SDK method name or an API path). */
    public static String genUrlPrefix(String method) {
        return URL_PREFIX + method;
    }

    /**
     * The address, then every system and application parameter but the secret as sorted
     * {@code key=value} pairs joined by {@code &}, then the secret.
     */
    public static String genUrlForGenSig(String method, Map<String, String> systemParams, Map<String, String> applicationParams) {
        Map<String, String> sorted = new TreeMap<>();
        if (applicationParams != null) {
            sorted.putAll(applicationParams);
        }
        sorted.putAll(systemParams);
        String secret = sorted.remove("appSecret");
        StringBuilder text = new StringBuilder(genUrlPrefix(method)).append('?');
        sorted.forEach((key, value) -> text.append(key).append('=').append(value == null ? "" : value).append('&'));
        text.setLength(text.length() - 1);
        return text.append(secret).toString();
    }
}
