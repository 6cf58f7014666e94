// Stand-in for the maker's message broker client (com.calvatro.mq): a consumer of one topic in this program (in-JVM broker).
package com.calvatro.mq.consumer;

import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.common.message.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs its listener on its own thread pool (ConsumerConfig.threadPoolSize) for each message sent to
 * its topic while it is started. A message whose listener fails is dropped (logged).
 */
public class Consumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(Consumer.class);

    private final Destination destination;

    private final String consumerCode;

    private final ConsumerConfig config;

    private volatile MessageListener listener;

    private ExecutorService executor;

    public Consumer(Destination destination, String consumerCode, ConsumerConfig config) {
        this.destination = destination;
        this.consumerCode = consumerCode;
        this.config = config;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (executor == null) {
            AtomicInteger threads = new AtomicInteger();
            executor = Executors.newFixedThreadPool(Math.max(1, config.getThreadPoolSize()), r -> {
                Thread thread = new Thread(r, "mq-" + consumerCode + "-" + threads.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    public synchronized void close() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Queues the message for the listener; false when this consumer is not started or has no
     * listener.
     */
    public synchronized boolean deliver(Message message) {
        if (executor == null || listener == null) {
            return false;
        }
        try {
            executor.execute(() -> consume(message));
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    private void consume(Message message) {
        try {
            listener.onMessage(message);
        } catch (Exception e) {
            LOGGER.error(destination + " " + consumerCode + ": listener failed, message dropped: " + message.getContent(), e);
        }
    }
}
