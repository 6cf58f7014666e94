// Stand-in for the maker's HTTP result (com.calvatro.project.model.vo): a code ("0" = success) and a message.
package com.calvatro.project.model.vo;

import java.io.Serializable;

public class Result implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SUCCESS_CODE = "0";

    public static final String ERROR_CODE = "-1";

    /** The result of a call that succeeded. */
    public static final Result OK = new Result(SUCCESS_CODE, null);

    private final String code;

    private final String message;

    protected Result(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static Result error(String message) {
        return new Result(ERROR_CODE, message);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
