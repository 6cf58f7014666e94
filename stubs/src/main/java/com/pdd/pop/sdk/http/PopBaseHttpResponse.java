// Stand-in for the PDD SDK's response base (com.pdd.pop.sdk.http): the error a call of the PDD platform may answer with.
package com.pdd.pop.sdk.http;

import lombok.Data;

/**
 * A platform answer; {@link #getErrorResponse()} is set, and nothing else, when the platform refused the call.
 */
@Data
public abstract class PopBaseHttpResponse {

    private ErrorResponse errorResponse;

    @Data
    public static class ErrorResponse {

        private Integer errorCode;

        private String errorMsg;

    }

}
