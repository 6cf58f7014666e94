package com.calvatro.odts.common.enums;

/**
 * Error code and message of a failed business call (BaseException).
 */
public enum ErrorEnum {
    ;

    private final String code;
    private final String msg;

    ErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
