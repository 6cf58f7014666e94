/*
 * Translates gender codes such as male and female into their display values, and falls back to
 * UNKNOWN when no code matches.
 */
package com.calvatro.odts.common.enums;

import java.util.Arrays;

public enum SexEnum {
    // 枚举定义
    MALE("male", "男", "男"),
    FEMALE("female", "女", "女"),
    UNKNOWN("-40001", "-40001", "未知");

    /** 转换前的code码 */
    private String convertedCode;
    /** 应转换的code码 */
    private String shouldConvertCode;
    private String desc;

    SexEnum(String convertedCode, String shouldConvertCode, String desc) {
        this.convertedCode = convertedCode;
        this.shouldConvertCode = shouldConvertCode;
        this.desc = desc;
    }

    public String getConvertedCode() {
        return convertedCode;
    }

    public String getShouldConvertCode() {
        return shouldConvertCode;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans the constants in declaration order with a case-sensitive equals, so "Male", null or
     * any unlisted value yields UNKNOWN; passing -40001 also returns UNKNOWN, by a real match.
     */
    public static SexEnum fromConvertCode(String convertedCode) {
        return Arrays.stream(SexEnum.values()).filter(e -> e.getConvertedCode().equals(convertedCode))
                .findFirst().orElse(SexEnum.UNKNOWN);
    }
}
