/*
 * Generic reply wrapper with a code, a message and a payload. The failure factory builds one
 * carrying the internal-server-error code and a message, with data left null.
 */
package com.calvatro.odts.third.kuaishou.model.dto;

import java.io.Serializable;

/**
 * 处方中心接口的返回：code 200 为成功
 */
public class Result<T> implements Serializable {

    /**
     * Boxed: a reply without a code leaves null here, which never equals 200.
     */
    private Integer code;
    private String message;
    private T data;

    /**
     * 调用失败（如熔断）的返回
     */
    public static <T> Result<T> failure(String message) {
        Result<T> result = new Result<>();
        result.setCode(Integer.valueOf(BaseErrorCode.INTERNAL_SERVER_ERROR.code()));
        result.setMessage(message);
        return result;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
