/*
 * Maps delivery states between two integer code schemes; each constant pairs a convertedCode with
 * a shouldConvertCode and a text description. Lookups scan the constants in declaration order and
 * return the first match, and null or unmatched input gives UNKNOWN.
 */
package com.calvatro.odts.common.model.dto.queryorders.enums;

import java.util.Arrays;
import java.util.Optional;

public enum DeliveryStatusEnum {

    DeliveryStatus_1(-1,1,"待接收"),
    DeliveryStatus0(0,1, "待分配"),
    DeliveryStatus1(1,1, "待接单"),
    DeliveryStatus2(2,10, "已支付"),
    DeliveryStatus3(3,40,"已支付"),
    DeliveryStatus4(4,50,"已支付"),
    DeliveryStatus5(5,60,"已支付"),
    DeliveryStatus6(6,60,"已支付"),
    DeliveryStatus7(7,60,"已支付"),
    DeliveryStatus8(8,60,"取消"),
    UNKNOWN(-40001, -40001, "未知");

    private int convertedCode;
    private int shouldConvertCode;
    private String desc;

    DeliveryStatusEnum(int convertedCode, int shouldConvertCode, String desc) {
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
     * The mapping from shouldConvertCode loses detail. 1 yields DeliveryStatus_1 ahead of
     * DeliveryStatus0 and DeliveryStatus1, and 60 yields DeliveryStatus5 ahead of DeliveryStatus6,
     * 7 and 8.
     */
    public static DeliveryStatusEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(DeliveryStatusEnum.values())
                .filter(e -> e.getShouldConvertCode() ==
                        Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode))
                .findFirst().orElse(UNKNOWN);
    }

    /**
     * A null convertCode is swapped for -40001, which only UNKNOWN carries, so null returns
     * UNKNOWN.
     */
    public static DeliveryStatusEnum fromConvertCode(Integer convertCode) {
        return Arrays.stream(DeliveryStatusEnum.values())
                .filter(e -> e.getConvertedCode() ==
                        Optional.ofNullable(convertCode).orElse(UNKNOWN.convertedCode))
                .findFirst().orElse(UNKNOWN);
    }
}
