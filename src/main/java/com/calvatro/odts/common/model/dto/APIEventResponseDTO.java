/*
 * Wraps the outcome of an API call or event in one envelope holding a success flag, an optional
 * message, an optional payload of any type, and an HTTP status code. Every static ok and fail
 * factory passes its values to restResult, which creates an empty instance and fills all four
 * fields. As a result, ok variants always carry 200 with success true. fail variants carry 400
 * with success false, except fail(int, String), which supplies its own code. Lombok generates the
 * accessors, equals, hashCode and toString.
 */
package com.calvatro.odts.common.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.http.HttpStatus;

/**
 * 接口，事件 返回通用数据
 *
 */
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PUBLIC)
@Data
public class APIEventResponseDTO<T> implements Serializable {

    private static final int SUCCESS_CODE = HttpStatus.OK.value();

    private static final int FAIL_CODE = HttpStatus.BAD_REQUEST.value();

    private static final boolean SUCCESS = Boolean.TRUE;

    private static final boolean FAIL = Boolean.FALSE;

    /**
     * Jackson skips this field, so a serialized body contains success, msg and data but never the
     * status code.
     */
    @JsonIgnore
    private Integer httpCode;

    private Boolean success;

    private String msg;

    private T data;

    /**
     * Leaves data null and takes the code and flag directly, without the defaults the factories
     * apply.
     */
    public APIEventResponseDTO(Integer httpCode, Boolean success, String msg) {
        this.httpCode = httpCode;
        this.success = success;
        this.msg = msg;
    }

    public static <T> APIEventResponseDTO<T> ok() {
        return restResult(null, SUCCESS_CODE, null, SUCCESS);
    }

    public static <T> APIEventResponseDTO<T> ok(T data) {
        return restResult(data, SUCCESS_CODE, null, SUCCESS);
    }

    public static <T> APIEventResponseDTO<T> ok(T data, String msg) {
        return restResult(data, SUCCESS_CODE, msg, SUCCESS);
    }

    public static <T> APIEventResponseDTO<T> fail() {
        return restResult(null, FAIL_CODE, null, FAIL);
    }

    public static <T> APIEventResponseDTO<T> fail(String msg) {
        return restResult(null, FAIL_CODE, msg, FAIL);
    }

    public static <T> APIEventResponseDTO<T> fail(T data) {
        return restResult(data, FAIL_CODE, null, FAIL);
    }

    public static <T> APIEventResponseDTO<T> fail(T data, String msg) {
        return restResult(data, FAIL_CODE, msg, FAIL);
    }

    /**
     * The given code replaces 400 but success stays false. For example, fail(404, "not found")
     * yields httpCode 404, success false, msg "not found" and data null.
     */
    public static <T> APIEventResponseDTO<T> fail(int code, String msg) {
        return restResult(null, code, msg, FAIL);
    }

    /**
     * Fills the fields through the setters on a no-arg instance rather than calling the all-args
     * constructor, so argument order here does not depend on field declaration order.
     */
    private static <T> APIEventResponseDTO<T> restResult(T data, Integer httpCode, String msg, Boolean success) {
        APIEventResponseDTO<T> apiResult = new APIEventResponseDTO<>();
        apiResult.setHttpCode(httpCode);
        apiResult.setData(data);
        apiResult.setMsg(msg);
        apiResult.setSuccess(success);
        return apiResult;
    }
}
