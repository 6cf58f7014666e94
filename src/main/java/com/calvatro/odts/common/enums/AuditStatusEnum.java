/*
 * Maps audit states between two integer codes, convertedCode and shouldConvertCode. UNKNOWN is the
 * fallback for any code that no constant carries. Both lookups scan the constants in declaration
 * order and return the first match.
 */
package com.calvatro.odts.common.enums;

import java.util.Arrays;
import java.util.Optional;

/**
 *审核状态
 */
public enum AuditStatusEnum {
    /**
     * 待客服审核
     */
    AuditStatus0(0, 1,"待客服审核"),
    /**
     * 待药师审核
     */
    AuditStatus1(1, 1, "待药师审核"),
    /**
     * =审核药师通过
     */
    AuditStatus2(2, 2, "=审核药师通过"),

    /**
     * 审核客服驳回
     */
    AuditStatus3(3,3, "审核客服驳回"),


    AuditStatus4(4, 3, "已支付"),






    /**
     * 未知
     */
    UNKNOWN(-40001, -40001, "未知");

    private int convertedCode;

    /**
     * Not unique across constants: AuditStatus0 and AuditStatus1 share 1, and AuditStatus3 and
     * AuditStatus4 share 3.
     */
    private int shouldConvertCode;

    private String desc;

    AuditStatusEnum(int convertedCode, int shouldConvertCode, String desc) {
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
     * A null argument is replaced by UNKNOWN's code, so it resolves to UNKNOWN. For shared codes
     * the earliest constant wins, e.g. 1 returns AuditStatus0 and 3 returns AuditStatus3, never
     * AuditStatus1 or AuditStatus4.
     */
    public static AuditStatusEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(AuditStatusEnum.values()).filter(
                e -> e.getShouldConvertCode() == Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode)
        ).findFirst().orElse(UNKNOWN);
    }

    /**
     * The convertedCode values 0 to 4 are distinct, so each resolves to its own constant; null or
     * any other value, e.g. 7, yields UNKNOWN.
     */
    public static AuditStatusEnum fromConvertCode(Integer convertedCode) {
        return Arrays.stream(AuditStatusEnum.values()).filter(
                e -> e.getConvertedCode() == Optional.ofNullable(convertedCode).orElse(UNKNOWN.convertedCode)
        ).findFirst().orElse(UNKNOWN);
    }
}
