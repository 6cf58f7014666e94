// Stand-in for the maker's message broker client (com.calvatro.mq): a message that could not be sent.
package com.calvatro.mq.common.inner.exceptions;

public class SendFailedException extends Exception {

    public SendFailedException(String message) {
        super(message);
    }

    public SendFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
