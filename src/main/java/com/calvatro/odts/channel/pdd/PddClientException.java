/*
 * Wraps the error part of a failed platform response, with a message joining code and text: code
 * E1 with text bad gives "E1 - bad".
 */
package com.calvatro.odts.channel.pdd;

import com.calvatro.project.exception.VisibleException;
import com.pdd.pop.sdk.http.PopBaseHttpResponse;

/** 拼多多请求异常 */
public class PddClientException extends VisibleException {
    
    private static final long serialVersionUID = 1L;
    
    final PopBaseHttpResponse.ErrorResponse error;
    
    public PddClientException(PopBaseHttpResponse.ErrorResponse error) {
        super(error.getErrorCode() + " - " + error.getErrorMsg());
        this.error = error;
    }
    
    public PopBaseHttpResponse.ErrorResponse getError() {
        return error;
    }
    
}
