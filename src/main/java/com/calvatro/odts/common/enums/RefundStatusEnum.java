/*
 * Translates refund status codes in both directions between convertedCode and shouldConvertCode.
 * Each lookup falls back to UNKNOWN when the argument is null or has no match.
 */
package com.calvatro.odts.common.enums;

import java.util.Arrays;
import java.util.Optional;

/**
 * 售后状态
 *
 */
public enum RefundStatusEnum {

    STATUS_LT1(-1, -1, "未退款"),
    STATUS_0(0, 4000, "待处理"),
    STATUS_1(1, 4099, "已退款"),
    /**
     * STATUS_2 and STATUS_4 both map to 4010, so a reverse lookup of 4010 always returns STATUS_2,
     * the one declared first.
     */
    STATUS_2(2, 4010, "全部退款"),
    STATUS_3(3, 9000, " 已关闭"),
    STATUS_4(4, 4010, " 部分退款"),
    STATUS_5(5, 4020, "驳回退款"),
    UNKNOWN(-40001, -40001, "未知");

    private int convertedCode;    //当前code

    private int shouldConvertCode;    //转换后的code

    private String desc;        //描述

    RefundStatusEnum(int convertedCode, int shouldConvertCode, String desc){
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
     * A null argument becomes -40001, which matches UNKNOWN. For example, 5 returns STATUS_5, and
     * 9 returns UNKNOWN.
     */
    public static RefundStatusEnum fromConvertCode(Integer convertedCode) {
        return Arrays.stream(RefundStatusEnum.values())
                .filter(e -> e.getConvertedCode() == Optional.ofNullable(convertedCode).orElse(UNKNOWN.convertedCode))
                .findFirst().orElse(UNKNOWN);
    }

    /**
     * This searches in declaration order. For example, 9000 returns STATUS_3, and 4010 returns
     * STATUS_2.
     */
    public static RefundStatusEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(RefundStatusEnum.values())
                .filter(e -> e.getShouldConvertCode() == Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode))
                .findFirst().orElse(UNKNOWN);
    }

}
