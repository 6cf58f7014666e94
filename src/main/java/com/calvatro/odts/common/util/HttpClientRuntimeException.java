/*
 * Unchecked exception that carries a message and its cause.
 */
package com.calvatro.odts.common.util;

public class HttpClientRuntimeException extends RuntimeException {

    public HttpClientRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
