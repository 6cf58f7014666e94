package com.calvatro.odts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.producer.Producer;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubs.OmsMessageStandIn;

/**
 * What the tests do about the work the program does on other threads: publish a message on the
 * in-JVM broker, wait for what its consumers do, read what it sent to the OMS (stand-in).
 */
public final class Async {

    private Async() {
    }

    public static void publish(MqProduceTopicEnum topic, Object message) throws Exception {
        new Producer(Destination.topic(topic.getCode())).sendMessage(message, ProtocolType.JSON);
    }

    /** The value once it passes the check, else the last value read after 10 seconds. */
    public static <T> T until(Callable<T> read, Predicate<? super T> done) throws Exception {
        T value = read.call();
        for (int i = 0; i < 100 && !done.test(value); i++) {
            Thread.sleep(100);
            value = read.call();
        }
        return value;
    }

    /** The value once it equals the expected one, else the last value read after 10 seconds. */
    public static <T> T await(Callable<T> read, T expected) throws Exception {
        return until(read, expected::equals);
    }

    /** Whether a message holding the text reaches the OMS within 10 seconds. */
    public static boolean told(OmsMessageStandIn oms, String text) throws Exception {
        return await(() -> oms.getMessages().stream().anyMatch(m -> m.contains(text)), true);
    }

    /** The OdtsMessages of the type whose data holds the text, once one has reached the OMS; fails after 10 seconds. */
    public static List<JSONObject> omsMessages(OmsMessageStandIn oms, String type, String text) throws Exception {
        List<JSONObject> found = until(() -> oms.getMessages().stream().map(JSON::parseObject)
                .filter(m -> type.equals(m.getString("type")) && m.getString("data").contains(text))
                .collect(Collectors.toList()), messages -> !messages.isEmpty());
        if (found.isEmpty()) {
            throw new AssertionError("no " + type + " message about " + text);
        }
        return found;
    }
}
