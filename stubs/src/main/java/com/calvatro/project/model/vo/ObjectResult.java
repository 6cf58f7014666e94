// Stand-in for the maker's HTTP result with data (com.calvatro.project.model.vo).
package com.calvatro.project.model.vo;

public class ObjectResult<T> extends Result {

    private static final long serialVersionUID = 1L;

    private final T data;

    protected ObjectResult(String code, String message, T data) {
        super(code, message);
        this.data = data;
    }

    public static <T> ObjectResult<T> ok(T data) {
        return new ObjectResult<>(SUCCESS_CODE, null, data);
    }

    public static ObjectResult<Object> error(String message) {
        return new ObjectResult<>(ERROR_CODE, message, null);
    }

    public T getData() {
        return data;
    }
}
