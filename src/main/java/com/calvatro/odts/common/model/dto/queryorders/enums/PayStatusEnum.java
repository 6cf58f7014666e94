/*
 * Maps payment status from a shouldConvertCode to a convertedCode with a text description; a
 * lookup exists only in the shouldConvertCode direction.
 */
package com.calvatro.odts.common.model.dto.queryorders.enums;

import java.util.Arrays;
import java.util.Optional;

public enum PayStatusEnum {

    UNPAY(0, 0, "未支付"),
    PAY(1, 3, "已支付"),
    UNKNOWN(-40001, -40001, "未知");

    private int convertedCode;
    private int shouldConvertCode;
    private String desc;

    PayStatusEnum(int convertedCode, int shouldConvertCode, String desc) {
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
     * Scans the constants in order: 3 returns PAY (convertedCode 1), 0 returns UNPAY, and null or
     * any other value returns UNKNOWN.
     */
    public static PayStatusEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(PayStatusEnum.values())
                .filter(e -> e.getShouldConvertCode() ==
                        Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode))
                .findFirst().orElse(UNKNOWN);
    }
}
