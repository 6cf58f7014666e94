/*
 * Maps each platform order status string to a display name and an internal numeric status. The
 * static map is filled once at class load so that of() can turn a raw status string into its
 * constant.
 */
package com.calvatro.odts.third.jd.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 京东订单状态枚举类
 */
public enum JdOrderStatus {
    // 订单状态：
    WAIT_SELLER_STOCK_OUT("WAIT_SELLER_STOCK_OUT","等待出库", 1020),
    /**
     * Several statuses share one internal status, so an internal value cannot be mapped back to a
     * single platform code.
     */
    SEND_TO_DISTRIBUTION_CENER("SEND_TO_DISTRIBUTION_CENER","发往配送中心（只适用于LBP，SOPL商家）", 1020),
    DISTRIBUTION_CENTER_RECEIVED("DISTRIBUTION_CENTER_RECEIVED","配送中心已收货（只适用于LBP，SOPL商家）", 1020),
    WAIT_GOODS_RECEIVE_CONFIRM("WAIT_GOODS_RECEIVE_CONFIRM","等待确认收货", 1020),
    RECEIPTS_CONFIRM("RECEIPTS_CONFIRM"," 收款确认（服务完成）", 1999),
    WAIT_SELLER_DELIVERY("WAIT_SELLER_DELIVERY","等待发货（只适用于海外购商家，等待境内发货 标签下的订单）", 1020),
    FINISHED_L("FINISHED_L","完成", 1999),
    TRADE_CANCELED("TRADE_CANCELED","取消", 9000),
    LOCKED("LOCKED","等待出库", 1020);
    public final String code;
    public final String name;
    public final Integer odyStatusCode;

    private static final Map<String, JdOrderStatus> MAP = new HashMap<String, JdOrderStatus>();
    static {
        for (JdOrderStatus s : JdOrderStatus.values()) {
            MAP.put(s.getCode(), s);
        }
    }
    /**
     * Exact, case-sensitive lookup that returns null for null input and for any code not listed,
     * so callers must handle null.
     */
    public static JdOrderStatus of(String orderStatus) {
        return orderStatus != null ? MAP.get(orderStatus) : null;
    }

    private JdOrderStatus(String code, String name, Integer odyStatusCode) {
        this.code = code;
        this.name = name;
        this.odyStatusCode = odyStatusCode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
    public Integer getOdyStatusCode() {
        return this.odyStatusCode;
    }
}
