// Stand-in for the Taobao Open Platform (TOP) SDK's TaobaoResponse: error fields and the raw JSON body of an answer.
package com.taobao.api;

import java.io.Serializable;

public abstract class TaobaoResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String errorCode;

    private String msg;

    private String subCode;

    private String subMsg;

    /**
     * The platform's JSON answer as received, e.g. {"item_price_update_response":{...}}.
     */
    private String body;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isSuccess() {
        return errorCode == null && subCode == null;
    }
}
