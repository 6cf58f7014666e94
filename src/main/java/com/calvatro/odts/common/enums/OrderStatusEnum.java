/*
 * Translates order states between a small convertedCode from 0 to 6 and a four-digit
 * shouldConvertCode. UNKNOWN is the result for null or unmatched input. Both codes are distinct
 * across constants, so each lookup is one-to-one.
 */
package com.calvatro.odts.common.enums;

import java.util.Arrays;
import java.util.Optional;

/**
 *订单状态
 */
public enum OrderStatusEnum {
    /**
     * 待支付
     */
    STATUS_0(0, 1010, "待支付"),
    /**
     * 待审核
     */
    STATUS_1(1, 1040, "待审核"),
    /**
     * 待接单
     */
    STATUS_2(2, 1030, "待接单"),
    /**
     * 待发货
     */
    STATUS_3(3,1050, "待发货"),
    /**
     * 已发货
     */
    STATUS_4(4, 1060, "已发货"),
    /**
     * 已完成
     */
    STATUS_5(5, 1999, "已完成"),
    /**
     * 已取消
     */
    STATUS_6(6, 9000, "已取消"),

    /**
     * 未知
     */
    UNKNOWN(-40001, -40001, "未知");

    private int convertedCode;

    /**
     * Not ordered like convertedCode: STATUS_1 carries 1040 while STATUS_2 carries 1030.
     */
    private int shouldConvertCode;

    private String desc;

    OrderStatusEnum(int convertedCode, int shouldConvertCode, String desc) {
        this.convertedCode = convertedCode;
        this.shouldConvertCode = shouldConvertCode;
        this.desc = desc;
    }

    public int getConvertedCode() {
        return convertedCode;
    }

    public int getShouldConvertCode() {
        return shouldConvertCode;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A null argument is replaced by -40001, UNKNOWN's code, so it resolves to UNKNOWN; e.g. 4
     * gives STATUS_4.
     */
    public static OrderStatusEnum fromConvertCode(Integer convertedCode) {
        return Arrays.stream(OrderStatusEnum.values()).filter(
                e -> e.getConvertedCode() == Optional.ofNullable(convertedCode).orElse(UNKNOWN.convertedCode)
        ).findFirst().orElse(UNKNOWN);
    }

    /**
     * For example, 1050 matches STATUS_3, whose convertedCode is 3, while 1020 matches nothing and
     * yields UNKNOWN.
     */
    public static OrderStatusEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(OrderStatusEnum.values()).filter(
                e -> e.getShouldConvertCode() == Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode)
        ).findFirst().orElse(UNKNOWN);
    }
}
