/*
 * Converts payment states from a shouldConvertCode to the constant that carries the matching
 * convertedCode, falling back to UNKNOWN. Only this direction has a lookup method.
 */
package com.calvatro.odts.common.enums;

import java.util.Arrays;
import java.util.Optional;

/**
 *支付状态
 */
public enum PayStatusEnum {
    UNPAY(0, 0, "未支付"),
    PAY(1, 3, "已支付"),

    /**
     * 未知
     */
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
     * Scans in declaration order: 0 gives UNPAY, and 3 gives PAY with convertedCode 1. Null is
     * replaced by -40001 and so resolves to UNKNOWN, as does an unlisted 1.
     */
    public static PayStatusEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(PayStatusEnum.values()).filter(
                e -> e.getShouldConvertCode() == Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode)
        ).findFirst().orElse(UNKNOWN);
    }
}
