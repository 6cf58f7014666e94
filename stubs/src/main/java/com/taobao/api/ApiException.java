// Stand-in for the Taobao Open Platform (TOP) SDK's ApiException: a call that could not be made or answered.
package com.taobao.api;

public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private String errCode;

    private String errMsg;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String errCode, String errMsg) {
        super(errCode + ":" + errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
