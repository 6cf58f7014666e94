/*
 * Unchecked, so callers need not declare it; it carries the channel's error code beside the
 * message.
 */
package com.calvatro.odts.order.oms;

/**
 * 调用渠道接口失败：code 为渠道返回的错误码
 */
public class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String code;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
