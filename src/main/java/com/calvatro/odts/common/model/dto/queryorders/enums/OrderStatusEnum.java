/*
 * Maps order states between a small convertedCode (0 to 6) and a four-digit shouldConvertCode for
 * STATUS_0 through STATUS_6, each with a text description. Both lookups scan the constants in
 * declaration order and return the first whose code equals the argument.
 */
package com.calvatro.odts.common.model.dto.queryorders.enums;

import java.util.Arrays;
import java.util.Optional;

public enum OrderStatusEnum {

    STATUS_0(0, 1010, "待支付"),
    STATUS_1(1, 1040, "待审核"),
    STATUS_2(2, 1030, "待接单"),
    STATUS_3(3, 1050, "待发货"),
    STATUS_4(4, 1060, "已支付"),
    STATUS_5(5, 1999, "已完成"),
    STATUS_6(6, 9000, "已取消"),
    UNKNOWN(-40001, -40001, "未知");

    private int convertedCode;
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
     * Null is replaced by UNKNOWN's -40001 before comparing, so null and any unlisted code both
     * return UNKNOWN; for example, 7 matches no constant.
     */
    public static OrderStatusEnum fromConvertCode(Integer convertedCode) {
        return Arrays.stream(OrderStatusEnum.values())
                .filter(e -> e.getConvertedCode() ==
                        Optional.ofNullable(convertedCode).orElse(UNKNOWN.convertedCode))
                .findFirst().orElse(UNKNOWN);
    }

    /**
     * Every listed shouldConvertCode is distinct, so this lookup inverts fromConvertCode: 1030
     * returns STATUS_2, whose convertedCode is 2.
     */
    public static OrderStatusEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(OrderStatusEnum.values())
                .filter(e -> e.getShouldConvertCode() ==
                        Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode))
                .findFirst().orElse(UNKNOWN);
    }
}
