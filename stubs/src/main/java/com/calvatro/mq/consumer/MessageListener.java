// Stand-in for the maker's message broker client (com.calvatro.mq): what a consumer hands each message to.
package com.calvatro.mq.consumer;

import com.calvatro.mq.common.message.Message;

@FunctionalInterface
public interface MessageListener {

    void onMessage(Message message) throws BackoutMessageException, NeedResendException;
}
