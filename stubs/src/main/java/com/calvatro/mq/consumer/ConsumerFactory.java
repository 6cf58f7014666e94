// Stand-in for the maker's message broker client (com.calvatro.mq): makes the consumers of a topic.
package com.calvatro.mq.consumer;

import com.calvatro.mq.common.message.Destination;

public interface ConsumerFactory {

    /**
     * A consumer in this program of the given topic; it gets messages once a listener is set and
     * it is started.
     */
    Consumer createLocalConsumer(Destination destination, String consumerCode, ConsumerConfig config);
}
