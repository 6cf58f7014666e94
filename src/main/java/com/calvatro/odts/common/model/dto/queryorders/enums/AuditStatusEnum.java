/*
 * Maps audit states between two integer code schemes, pairing each convertedCode with a
 * shouldConvertCode and a text description. Both static lookups scan the constants in declaration
 * order and return the first match. They fall back to UNKNOWN when nothing matches or the argument
 * is null.
 */
package com.calvatro.odts.common.model.dto.queryorders.enums;

import java.util.Arrays;
import java.util.Optional;

public enum AuditStatusEnum {

    AuditStatus0(0,1,"待客服审核"),
    AuditStatus1(1, 1, "待药师审核"),
    AuditStatus2(2, 2, "=审核药师通过"),
    AuditStatus3(3, 3, "审核客服驳回"),
    AuditStatus4(4, 3, "已支付"),
    UNKNOWN(-40001, -40001, "未知");

    private int convertedCode;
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
     * Several constants share a shouldConvertCode, so the earliest one wins: 1 resolves to
     * AuditStatus0 and 3 to AuditStatus3, never to AuditStatus1 or AuditStatus4.
     */
    public static AuditStatusEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(AuditStatusEnum.values())
                .filter(e -> e.getShouldConvertCode() ==
                        Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode))
                .findFirst().orElse(UNKNOWN);
    }
    public static AuditStatusEnum fromConvertCode(Integer convertedCode) {
        return Arrays.stream(AuditStatusEnum.values())
                .filter(e -> e.getConvertedCode() ==
                        Optional.ofNullable(convertedCode).orElse(UNKNOWN.convertedCode))
                .findFirst().orElse(UNKNOWN);
    }
}
