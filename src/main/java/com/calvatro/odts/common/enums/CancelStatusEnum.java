/*
 * Lists cancel states as string codes, "0" for not cancelled and "1" for cancelled, plus UNKNOWN.
 * The enum has getters only and no lookup method.
 */
package com.calvatro.odts.common.enums;

/**
 * @desc 取消状态
 */
public enum CancelStatusEnum {
    STATUS_0("0", null, "未取消"),
    STATUS_1("1", null, "取消"),
    /**
     * 未知
     */
    UNKNOWN("-40001", "-40001", "未知");

    private String convertedCode;

    /**
     * Null for both real states; only UNKNOWN sets it.
     */
    private String shouldConvertCode;

    private String desc;

    CancelStatusEnum(String convertedCode, String shouldConvertCode, String desc) {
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
}
