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
 * its topic while it is started. A listener's NeedResendException hands the message to it again,
 * at most {@link #MAX_RESENDS} times; a BackoutMessageException or any other error drops it.
 */
public class Consumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(Consumer.class);

    public static final int MAX_RESENDS = 3;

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
        return submit(message, 0);
    }

    private synchronized boolean submit(Message message, int resends) {
        if (executor == null) {
            return false;
        }
        try {
            executor.execute(() -> consume(message, resends));
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    private void consume(Message message, int resends) {
        try {
            listener.onMessage(message);
        } catch (NeedResendException e) {
            if (resends < MAX_RESENDS && submit(message, resends + 1)) {
                LOGGER.info("{} {}: message sent again ({}): {}", destination, consumerCode, resends + 1, e.getMessage());
            } else {
                LOGGER.warn("{} {}: message dropped after {} resends: {}", destination, consumerCode, resends, message.getContent());
            }
        } catch (BackoutMessageException e) {
            LOGGER.warn("{} {}: message backed out ({}): {}", destination, consumerCode, e.getMessage(), message.getContent());
        } catch (RuntimeException e) {
            LOGGER.error(destination + " " + consumerCode + ": listener failed, message dropped: " + message.getContent(), e);
        }
    }
}
