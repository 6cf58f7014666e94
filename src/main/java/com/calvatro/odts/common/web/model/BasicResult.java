/*
 * Defines the uniform response envelope for web results: a string result code, an optional
 * payload, a message, a detail error message and a trace id. Instances are built only through the
 * static success and failWith factories. Each private constructor copies the current trace ticket
 * from TraceSession, so a result carries the trace of the thread that created it. Callers check
 * the code against SUCCESS_CODE, ERROR_CODE or DATA_EXIST_ERROR_CODE to tell outcomes apart.
 */
package com.calvatro.odts.common.web.model;

import com.calvatro.architecture.trace.session.TraceSession;

public class BasicResult<T> {
    public static final String SUCCESS_CODE = "0";
    public static final String ERROR_CODE = "-1";
    public static final String DATA_EXIST_ERROR_CODE = "-2";

    /**
     * 结果代码
     */
    private String code;
    /**
     * 操作结果描述
     */
    private String message;
    /**
     * 结果数据
     */
    private T data;
    /**
     * 追踪ID
     */
    private String trace;
    /**
     * 详细错误信息
     */
    private String errorMessage;


    public static <T> BasicResult<T> success() {
        return new BasicResult<T>(SUCCESS_CODE);
    }
    /**
     * Sets the code to SUCCESS_CODE and keeps data as given, which may be null; message stays
     * unset.
     */
    public static <T> BasicResult<T> success(T data) {
        return new BasicResult<T>(SUCCESS_CODE, data);
    }

    public static <T> BasicResult<T> failWith(String code, T data) {
        // Delegates with a null message, so only code and data are filled.
        return failWith(code, data, null);
    }
    /**
     * The code is taken as passed and not checked against the constants above, so any string can
     * mark a failure.
     */
    public static <T> BasicResult<T> failWith(String code, T data, String message) {
        BasicResult<T> basicResult = new BasicResult<T>(code, data);
        basicResult.setMessage(message);
        return basicResult;
    }
    public static <T> BasicResult<T> failWith(String code) {
        return new BasicResult<T>(code);
    }

    private BasicResult(String code, T data) {
        this.code = code;
        this.data = data;
        // Reads the trace ticket at construction time, so a result built on another thread gets
        // that thread's ticket.
        this.trace = TraceSession.getTraceTicket();
    }
    private BasicResult(String code) {
        this.code = code;
        this.trace = TraceSession.getTraceTicket();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getTrace() {
        return this.trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }
}
