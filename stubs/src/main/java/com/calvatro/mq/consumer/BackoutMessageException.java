// Stand-in for the maker's message broker client (com.calvatro.mq): thrown by a listener to drop a message.
package com.calvatro.mq.consumer;

public class BackoutMessageException extends Exception {

    public BackoutMessageException(String message) {
        super(message);
    }
}
