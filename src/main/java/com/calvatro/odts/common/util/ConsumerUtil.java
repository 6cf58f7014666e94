/*
 * Caches message-queue consumers in a static map, keyed by the producer topic code and the
 * consumer topic code. Repeated calls with the same pair return the same Consumer instance.
 */
package com.calvatro.odts.common.util;

import com.calvatro.mq.common.consumer.ConsumerType;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.mq.consumer.ConsumerConfig;
import com.calvatro.mq.consumer.ConsumerFactory;
import com.calvatro.mq.consumer.impl.ConsumerFactoryImpl;
import com.calvatro.odts.common.enums.MqConsumerTopicEnum;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;

import java.util.HashMap;
import java.util.Map;

public class ConsumerUtil {
    private ConsumerUtil(){

    }

    private static Map<String,Consumer> consumerMap = new HashMap<>();

    /**
     * A fresh config, with client acknowledgement and 10 threads, is built on every call. It is
     * used only when no cached consumer exists, so a cached consumer keeps the config it was
     * created with.
     */
    public static Consumer getConsumer(MqProduceTopicEnum produceTopic, MqConsumerTopicEnum consumerTopic){
        ConsumerFactory consumerFactory = ConsumerFactoryImpl.getInstance();
        ConsumerConfig config = new ConsumerConfig();
        config.setConsumerType(ConsumerType.CLIENT_ACKNOWLEDGE);
        config.setThreadPoolSize(10);
        // The key joins both codes with a hyphen. For example, codes "order" and "sync" give
        // "order-sync".
        String key = produceTopic.getCode()+"-"+consumerTopic.getCode();
        Consumer consumer = consumerMap.get(key);
        if(consumer ==null) {
            consumer = consumerFactory.createLocalConsumer(Destination.topic(produceTopic.getCode()), consumerTopic.getCode(), config);
            consumerMap.put(key, consumer);
        }
        return consumer;
    }
}
