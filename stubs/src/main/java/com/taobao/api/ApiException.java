// Stand-in for the Taobao Open Platform (TOP) SDK's ApiException: a call that could not be made or answered.
package com.taobao.api;

public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApiException(String errCode, String errMsg) {
        super(errCode + ":" + errMsg);
    }
}
