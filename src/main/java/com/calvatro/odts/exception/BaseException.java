/*
 * Checked exception that carries an error code and error message, set directly or from an
 * ErrorEnum.
 */
package com.calvatro.odts.exception;

import com.calvatro.odts.common.enums.ErrorEnum;

public class BaseException extends Exception {

    private String errCode;
    private String errMsg;

    /**
     * errCode stays null here, so callers reading the code must allow for null.
     */
    public BaseException(String msg){
        super(msg);
        this.errMsg = msg;
    }

    public BaseException(String code, String msg){
        super(msg);
        this.errCode = code;
        this.errMsg = msg;
    }

    public BaseException(String code, String msg, Throwable t){
        super(msg,t);
        this.errCode = code;
        this.errMsg = msg;
    }

    /**
     * Both fields and the superclass message come from the enum, so getMessage and getErrMsg
     * match.
     */
    public BaseException(ErrorEnum errorEnum){
        super(errorEnum.getMsg());
        this.errCode = errorEnum.getCode();
        this.errMsg = errorEnum.getMsg();
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

}
