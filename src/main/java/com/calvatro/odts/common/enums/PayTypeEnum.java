/*
 * Maps the two payment methods, cash on delivery and online payment, between a shouldConvertCode
 * and a convertedCode in both directions. Null or unmatched codes return UNKNOWN.
 */
package com.calvatro.odts.common.enums;

import java.util.Arrays;
import java.util.Optional;

/**
 *支付方式
 */
public enum PayTypeEnum {
    /**
     * 货到付款
     */
    Type0(0, 2, "货到付款"),
    Type1(1, 1, "在线支付"),
    UNKNOWN(-40001, -40001, "未知");

    /**
     * Does not line up with shouldConvertCode: cash on delivery is 0 here but 2 there, while
     * online payment is 1 in both.
     */
    private int convertedCode;

    private int shouldConvertCode;

    private String desc;

    PayTypeEnum(int convertedCode, int shouldConvertCode, String desc) {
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
     * For example, 2 returns Type0, whose getConvertedCode gives 0, while 0 matches nothing and
     * returns UNKNOWN.
     */
    public static PayTypeEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(PayTypeEnum.values()).filter(
                e -> e.getShouldConvertCode() == Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode)
        ).findFirst().orElse(UNKNOWN);
    }

    /**
     * Here 0 returns Type0 and 2 returns UNKNOWN, the reverse of the other lookup. Null becomes
     * -40001 and resolves to UNKNOWN.
     */
    public static PayTypeEnum fromConvertCode(Integer convertedCode) {
        return Arrays.stream(PayTypeEnum.values()).filter(
                e -> e.getConvertedCode() == Optional.ofNullable(convertedCode).orElse(UNKNOWN.convertedCode)
        ).findFirst().orElse(UNKNOWN);
    }
}
