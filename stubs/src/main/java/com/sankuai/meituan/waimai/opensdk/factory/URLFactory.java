// Stand-in for the Meituan open SDK's URL builder (com.sankuai.meituan.waimai.opensdk.factory.URLFactory).
package com.sankuai.meituan.waimai.opensdk.factory;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The platform address of an API method and the text its signature is made from. The stand-in sends
 * nothing over the network: these addresses only name the call in logs.
 */
public final class URLFactory {

    private static final String URL_PREFIX = "https://waimaiopen.meituan.com/api/v1/";

    /** SDK method name → API path; any other name is taken as the path itself. */
    private static final Map<String, String> PATHS = new HashMap<>();

    static {
        PATHS.put("orderConfirm", "order/confirm");
        PATHS.put("orderCancel", "order/cancel");
        PATHS.put("orderDelivering", "order/delivering");
        PATHS.put("orderRefundAgree", "order/refund/agree");
        PATHS.put("orderRefundReject", "order/refund/reject");
        PATHS.put("orderViewStatus", "order/viewstatus");
        PATHS.put("retailGet", "retail/get");
        PATHS.put("retailListByPage", "retail/list");
        PATHS.put("updateRetailSkuPrice", "retail/sku/price");
        PATHS.put("updateRetailSkuStock", "retail/sku/stock");
        PATHS.put("poiGetIds", "poi/getids");
        PATHS.put("poiMget", "poi/mget");
    }

    private URLFactory() {
    }

    public static String genUrlPrefix(String method) {
        return URL_PREFIX + PATHS.getOrDefault(method, method);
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
