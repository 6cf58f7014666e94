// Stand-in for the maker's SOA result envelope (com.calvatro.soa): flag, code ("0" = success), data and messages.
package com.calvatro.soa;

import java.io.Serializable;

/**
 * What a SOA service method returns. Code "0" means the call succeeded; a new one is a success
 * until its flag and code are set otherwise.
 */
public class OutputDTO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The code of a call that succeeded. */
    public static final String SUCCESS_CODE = "0";

    private boolean flag = true;

    private String code = SUCCESS_CODE;

    private T data;

    private String errorMessage;

    private String successMsg;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    public boolean isServiceSucceed() {
        return SUCCESS_CODE.equals(code);
    }
}
