// Stand-in for the Meituan open SDK's error answer of the platform (com.sankuai.meituan.waimai.opensdk.exception.ApiOpException).
package com.sankuai.meituan.waimai.opensdk.exception;

/**
 * The platform refused a call: its error code and message.
 */
public class ApiOpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    private final String msg;

    public ApiOpException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ApiOpException{code=" + code + ", msg='" + msg + "'}";
    }
}
