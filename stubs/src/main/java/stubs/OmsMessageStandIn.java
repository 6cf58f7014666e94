// Stand-in for the OMS's side of the odtsOmsProducer topic: consumes and logs each OdtsMessage the program sends to the OMS.
package stubs;

import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.mq.consumer.ConsumerConfig;
import com.calvatro.mq.consumer.impl.ConsumerFactoryImpl;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;

/**
 * Subscribes to the topic of {@code odts.oms.producer.topic}, logs each message and keeps the last
 * {@link #KEPT} of them (their JSON) so a test or a try can read them.
 */
public class OmsMessageStandIn implements InitializingBean, DisposableBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(OmsMessageStandIn.class);

    public static final int KEPT = 200;

    @Value("${odts.oms.producer.topic}")
    private String topic;

    private Consumer consumer;

    private final LinkedList<String> messages = new LinkedList<>();

    @Override
    public void afterPropertiesSet() {
        consumer = ConsumerFactoryImpl.getInstance().createLocalConsumer(Destination.topic(topic), "omsOdtsMessage", new ConsumerConfig());
        consumer.setListener(message -> {
            LOGGER.info("OMS stand-in got on {}: {}", topic, message.getContent());
            synchronized (messages) {
                messages.add(message.getContent());
                if (messages.size() > KEPT) {
                    messages.removeFirst();
                }
            }
        });
        consumer.start();
    }

    @Override
    public void destroy() {
        consumer.close();
    }

    /** The JSON of the messages received, oldest first. */
    public List<String> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public void clear() {
        synchronized (messages) {
            messages.clear();
        }
    }
}
