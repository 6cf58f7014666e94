/*
 * Gathers every OrderPickingCompletedMessageHandler bean at startup, then subscribes to the
 * order-picking-completed topic with itself as the listener. Each message becomes an
 * OrderPickingCompletedNotifyInputDTO and is offered to the handlers in map order until one
 * returns true. An MQ flag is put in SystemContext for the duration of that loop. Spring calls
 * setApplicationContext before afterPropertiesSet, which the handler lookup depends on. A message
 * that no handler consumes is only logged as an error.
 */
package com.calvatro.odts.order.oms.mq;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.consumer.MessageListener;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.odts.common.enums.MqConsumerTopicEnum;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.util.ConsumerUtil;
import com.calvatro.odts.order.oms.model.dto.OrderPickingCompletedNotifyInputDTO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy(false)
public class OrderPickingCompletedMessageConsumer implements ApplicationContextAware, InitializingBean, MessageListener {

    private static final Logger LOGGER = LogUtils.getLogger(OrderPickingCompletedMessageConsumer.class);

    /**
     * The handlers are keyed by bean name and filled once in afterPropertiesSet; a handler bean
     * created after that is never called.
     */
    private final Map<String, OrderPickingCompletedMessageHandler> handlers = new ConcurrentHashMap<>();

    private ApplicationContext applicationContext;

    private Consumer consumer;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // getBeansOfType returns the beans keyed by bean name; an empty result still lets the
        // consumer start, but then every message ends unconsumed.
        handlers.putAll(applicationContext.getBeansOfType(OrderPickingCompletedMessageHandler.class));
        if(handlers.isEmpty()){
            LOGGER.error("NOT FOUND ANY OrderPickingCompletedMessageHandler!!!");
        }
        // The consumer starts only after the handler map is filled, so the first delivered message
        // already sees every handler.
        consumer = ConsumerUtil.getConsumer(MqProduceTopicEnum.ORDER_PICKING_COMPLETED, MqConsumerTopicEnum.ORDER_PICKING_COMPLETED);
        consumer.setListener(this);
        consumer.start();
    }



    @Override
    public void onMessage(Message msg) {
        // The message counts as consumed only if at least one handler returns true; otherwise an
        // error is logged.
        boolean consumed = false;
        if(!handlers.isEmpty()){
            OrderPickingCompletedNotifyInputDTO notify = msg.transferContentToBean(OrderPickingCompletedNotifyInputDTO.class);
            // A null notify skips the handlers and falls through to the unconsumed error below.
            if(notify != null){
                try{
                    //标记是MQ方式
                    SystemContext.put("mqConsumerFlag", "1");
                    for(Map.Entry<String, OrderPickingCompletedMessageHandler> entry : handlers.entrySet()){
                        try{
                            // Short-circuits: once one handler returns true, the remaining
                            // handlers are skipped. A handler that throws is logged and the loop
                            // goes on.
                            consumed = consumed || entry.getValue().tryHandle(notify);
                        }catch (Exception e) {
                            //出错处理，同步拣货完成失败，记录错误日志
                            OdyExceptionFactory.log(e);
                        } 
                    }
                } finally {
                    // The clean runs in finally so the mqConsumerFlag set above does not stay on
                    // this thread for the next message if the loop fails.
                    SystemContext.clean();
                }
            }
        }

        // This is reached with no handlers, a null notify, or when every handler returned false or
        // threw; nothing is thrown from here.
        if (!consumed) {
            LOGGER.error(String.format("Order pickingCompleted MSG IS NOT CONSUMED!!!"));
        }
    }

}
