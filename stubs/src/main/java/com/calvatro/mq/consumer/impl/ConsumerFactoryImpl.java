// Stand-in for the maker's message broker client (com.calvatro.mq): the in-JVM broker's list of consumers by topic.
package com.calvatro.mq.consumer.impl;

import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.mq.consumer.ConsumerConfig;
import com.calvatro.mq.consumer.ConsumerFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConsumerFactoryImpl implements ConsumerFactory {

    private static final ConsumerFactoryImpl INSTANCE = new ConsumerFactoryImpl();

    /** Every consumer made, by topic name; a producer delivers to the started ones. */
    private final Map<String, List<Consumer>> consumers = new ConcurrentHashMap<>();

    private ConsumerFactoryImpl() {
    }

    public static ConsumerFactoryImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public Consumer createLocalConsumer(Destination destination, String consumerCode, ConsumerConfig config) {
        Consumer consumer = new Consumer(destination, consumerCode, config);
        consumers.computeIfAbsent(destination.getName(), name -> new CopyOnWriteArrayList<>()).add(consumer);
        return consumer;
    }

    public List<Consumer> getConsumers(Destination destination) {
        return consumers.getOrDefault(destination.getName(), new CopyOnWriteArrayList<>());
    }
}
