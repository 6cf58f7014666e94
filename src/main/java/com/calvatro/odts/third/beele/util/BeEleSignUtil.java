/*
 * Supplies a ticket and a signature for each call to the channel's product interface, and hands
 * the signing to the order interface's SignUtil.
 */
package com.calvatro.odts.third.beele.util;

import com.calvatro.odts.third.ebai.util.SignUtil;

import java.util.Map;
import java.util.UUID;

/**
 * 饿百商品接口的 ticket 与签名（签名规则同订单接口）
 */
public class BeEleSignUtil {

    /**
     * 每次请求一个新的 ticket：大写 UUID
     */
    public static String getTicket() {
        // The ticket is a UUID in upper-case hex with hyphens, 36 characters long.
        return UUID.randomUUID().toString().toUpperCase();
    }

    /**
     * 参数的签名，params 中须含 secret
     */
    public static String getSign(Map<String, Object> params) {
        return SignUtil.getSign(params);
    }
}
