/*
 * Maps payment type between two integer code schemes, and each constant carries a text
 * description. The codes cross over: convertedCode 0 pairs with shouldConvertCode 2 and
 * convertedCode 1 pairs with 1, so each lookup must be called in the matching direction.
 */
package com.calvatro.odts.common.model.dto.queryorders.enums;

import java.util.Arrays;
import java.util.Optional;

public enum PayTypeEnum {

    Type0(0, 2, "货到付款"),
    Type1(1, 1, "在线支付"),
    UNKNOWN(-40001, -40001, "未知");

    private int convertedCode;
    private int shouldConvertCode;
    private String desc;

    PayTypeEnum(int convertedCode, int shouldConvertCode, String desc) {
        this.convertedCode = convertedCode;
        this.shouldConvertCode = shouldConvertCode;
        this.desc = desc;
    }

    /**
     * Null becomes -40001 so that it matches only UNKNOWN, and an unlisted code also falls through
     * to UNKNOWN.
     */
    public static PayTypeEnum fromConvertCode(Integer convertedCode) {
        return Arrays.stream(PayTypeEnum.values())
                .filter(e -> e.getConvertedCode() ==
                        Optional.ofNullable(convertedCode).orElse(UNKNOWN.convertedCode))
                .findFirst().orElse(UNKNOWN);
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
     * For example, 2 returns Type0, whose convertedCode is 0.
     */
    public static PayTypeEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(PayTypeEnum.values())
                .filter(e -> e.getShouldConvertCode() ==
                        Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode))
                .findFirst().orElse(UNKNOWN);
    }
}
