// Stand-in for the maker's message broker client (com.calvatro.mq): sends messages to one topic of the in-JVM broker.
package com.calvatro.mq.producer;

import com.alibaba.fastjson.JSON;
import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.inner.exceptions.SendFailedException;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.mq.consumer.impl.ConsumerFactoryImpl;

/**
 * Writes the message as JSON (a String is taken as written) and hands it to every started consumer
 * of the topic, each on its own thread pool.
 */
public class Producer {

    private final Destination destination;

    public Producer(Destination destination) {
        this.destination = destination;
    }

    /**
     * @throws SendFailedException when the message cannot be written or no consumer takes it
     */
    public void sendMessage(Object msg, ProtocolType protocolType) throws SendFailedException {
        String content;
        try {
            content = msg instanceof String ? (String) msg : JSON.toJSONString(msg);
        } catch (RuntimeException e) {
            throw new SendFailedException("message cannot be written as " + protocolType, e);
        }
        int taken = 0;
        for (Consumer consumer : ConsumerFactoryImpl.getInstance().getConsumers(destination)) {
            if (consumer.deliver(new Message(content))) {
                taken++;
            }
        }
        if (taken == 0) {
            throw new SendFailedException("no consumer takes messages of " + destination);
        }
    }
}
