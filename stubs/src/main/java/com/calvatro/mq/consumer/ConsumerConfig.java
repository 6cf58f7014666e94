// Stand-in for the maker's message broker client (com.calvatro.mq): the settings of one consumer.
package com.calvatro.mq.consumer;

import com.calvatro.mq.common.consumer.ConsumerType;

public class ConsumerConfig {

    private ConsumerType consumerType = ConsumerType.CLIENT_ACKNOWLEDGE;

    /** Threads that run the listener. */
    private int threadPoolSize = 1;

    public void setConsumerType(ConsumerType consumerType) {
        this.consumerType = consumerType;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }
}
