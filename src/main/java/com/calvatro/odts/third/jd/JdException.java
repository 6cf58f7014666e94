/*
 * Exception for failed JD API calls; it keeps the given code and prefixes the message with a fixed
 * failure text.
 */
package com.calvatro.odts.third.jd;

import com.calvatro.odts.order.oms.ApiException;

/**
 * 京东异常
 */
public class JdException extends ApiException {


    private static final long serialVersionUID = -3077111178195484998L;

    public JdException(String code, String message) {
        super(code, "调用京东接口失败：" + message);
    }
}
