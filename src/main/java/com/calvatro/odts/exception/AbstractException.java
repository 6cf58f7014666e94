/*
 * Unchecked base exception that stores its own error code and resolves its message from the
 * message resource bundle by key. It keeps its own message field and overrides getMessage to
 * return it.
 */
package com.calvatro.odts.exception;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.message.Messages;

import java.util.Objects;

public class AbstractException

extends RuntimeException {

    private static final long serialVersionUID = -5635497891216172244L;

    private String errorCode;

    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    protected void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Falls back to the key itself when the lookup gives blank text or throws. A null lookup
     * result also throws on trim and ends in the catch, so the key is still used.
     */
    protected void setMessage(String key) {

        try {
            // 从资源中读取错误信息
            String message = Messages.getMsg(key);

            if(Objects.equals(message.trim(),"")){
                this.message = key;
            } else {
                this.message = message;
            }

        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            this.message = key;
        }
    }

}
