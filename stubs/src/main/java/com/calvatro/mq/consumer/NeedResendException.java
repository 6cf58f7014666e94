// Stand-in for the maker's message broker client (com.calvatro.mq): thrown by a listener to get a message again.
package com.calvatro.mq.consumer;

public class NeedResendException extends Exception {

    public NeedResendException(String message) {
        super(message);
    }
}
