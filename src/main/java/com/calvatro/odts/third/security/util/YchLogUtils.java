package com.calvatro.odts.third.security.util;

import com.calvatro.odts.common.util.HttpUtil;
import com.calvatro.odts.common.util.PropertiesUtil;
import com.calvatro.odts.order.oms.model.po.PreSoPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Calls of the Taobao data-security log service (御城河): a user's login and the orders the user
 * read, each posted as a form to the service at ${ych.log.url}.
 */
public class YchLogUtils {

    private static final Logger logger = LoggerFactory.getLogger(YchLogUtils.class);

    /**
     * 登录日志
     *
     * @param ati 用户浏览器的 _ati
     * @param ip  用户IP
     */
    public static void callLogin(String ati, String ip) {
        Map<String, Object> params = new HashMap<>();
        params.put("ati", ati);
        params.put("userIp", ip);
        params.put("time", System.currentTimeMillis());
        send("/login", params);
    }

    /**
     * 订单访问日志：订单的外部单号逗号拼接
     *
     * @param ati    用户浏览器的 _ati
     * @param ip     用户IP
     * @param orders 访问的订单
     */
    public static void callOrder(String ati, String ip, List<PreSoPO> orders) {
        Map<String, Object> params = new HashMap<>();
        params.put("ati", ati);
        params.put("userIp", ip);
        params.put("tradeIds", orders.stream().map(PreSoPO::getOutOrderCode).collect(Collectors.joining(",")));
        params.put("time", System.currentTimeMillis());
        send("/order", params);
    }

    private static void send(String path, Map<String, Object> params) {
        String answer = HttpUtil.sendSimplePostRequest(PropertiesUtil.getString("ych.log.url") + path, params);
        logger.info("御城河日志{}返回：{}", path, answer);
    }
}
