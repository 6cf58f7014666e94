/*
 * Fixed set of error codes implementing IErrorCode, each a string code with a Chinese message.
 */
package com.calvatro.odts.third.kuaishou.model.dto;

public enum BaseErrorCode implements IErrorCode {

    SUCCESS("200", "操作成功"),
    INTERNAL_BUSSINESS_ERROR("201", "业务异常"),
    INTERNAL_SERVER_ERROR("500", "服务器内部错误"),
    INTER_REMOTE_ERROR("600", "服务内部调用错误"),
    SYSTEM_ERROR("900", "系统错误");

    private final String code;
    private final String message;

    private BaseErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String code() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Scans the constants in declaration order; an unmatched code, null included, falls back to
     * INTERNAL_SERVER_ERROR, so "404" yields the "500" constant.
     */
    public static IErrorCode getByCode(String code) {
        for (IErrorCode iErrorCode : values()) {
            if (iErrorCode.code().equals(code)) {
                return iErrorCode;
            }
        }
        return INTERNAL_SERVER_ERROR;
    }
}
