/*
 * Maps each order status code to its name, the status shown to the buyer (front code and name), a
 * delivery notify operate code and a second statusCode. Two immutable maps built at class load
 * back the lookups of (by code) and ofPop (by statusCode). PAIED, TO_CONFIRM, CONFIRMED and
 * TO_AUDIT all carry front code 1050, so the buyer sees them as the same pending-shipment status
 * as TO_DELIVERY.
 */
package com.calvatro.odts.common.constants;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 通用S2B2C前台用户订单状态
 */
public enum OrderStatus {
    TO_PAY(1010, "待支付", 10, 0),
    PAIED(1020, "已支付", 1050, "待发货", 20, 3),
    TO_CONFIRM(1030, "待确认", 1050, "待发货", null, 2),
    CONFIRMED(1031, "已确认", 1050, "待发货", 25, 1031),
    TO_AUDIT(1040, "待审核", 1050, "待发货", null, 1),
    TO_DELIVERY(1050, "待发货", null, 1050),
    DELIVERED(1060, "已发货", 1060, "待收货", 30, 4),
    SIGNED(1070, "已签收", 1070, "待评价", 40, 1070),
    COMPLETED(1999, "已完成", 50, 5),
    CLOSED(9000, "已关闭", 9000, "已取消", 60, 6);

    public final Integer code;
    public final String name;

    public final Integer frontCode;
    public final String frontName;

    /**
     * Holds null for TO_CONFIRM, TO_AUDIT and TO_DELIVERY; every other value is one of 10, 20, 25,
     * 30, 40, 50 or 60.
     */
    public final Integer operate;

    public final Integer statusCode;

    /**
     * If two constants share a key, toMap throws; a null key makes ImmutableMap.copyOf throw;
     * either failure breaks enum initialization. So code and statusCode must stay unique and
     * non-null across all constants.
     */
    private static final Map<Integer, OrderStatus> MAP = ImmutableMap.copyOf(Stream.of(OrderStatus.values()).collect(Collectors.toMap(OrderStatus::getCode, Function.identity())));
    private static final Map<Integer, OrderStatus> POP_MAP = ImmutableMap.copyOf(Stream.of(OrderStatus.values()).collect(Collectors.toMap(OrderStatus::getStatusCode, Function.identity())));


    /**
     * Returns null both for a null argument and for an unknown code: of(1050) gives TO_DELIVERY
     * and of(1055) gives null.
     */
    public static OrderStatus of(Integer orderStatus) {
        return orderStatus != null ? MAP.get(orderStatus) : null;
    }

    /**
     * Looks up by statusCode rather than code: ofPop(1031) gives CONFIRMED, ofPop(3) gives PAIED,
     * and a null or unknown value gives null.
     */
    public static OrderStatus ofPop(Integer statusCode) {
        return statusCode != null ? POP_MAP.get(statusCode) : null;
    }

    OrderStatus(Integer code, String name, Integer frontCode, String frontName, Integer operate,Integer statusCode) {
        this.code = code;
        this.name = name;
        this.frontCode = frontCode;
        this.frontName = frontName;
        this.operate = operate;
        this.statusCode = statusCode;
    }

    /**
     * Sets the front code and name equal to code and name, so TO_PAY gets frontCode 1010 and
     * COMPLETED gets 1999.
     */
    OrderStatus(Integer code, String name, Integer operate, Integer statusCode) {
        this(code, name, code, name, operate, statusCode);
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getFrontCode() {
        return frontCode;
    }

    public String getFrontName() {
        return frontName;
    }

    public Integer getOperate() {
        return operate;
    }

    public Integer getStatusCode() {
        return statusCode;
    }
}
