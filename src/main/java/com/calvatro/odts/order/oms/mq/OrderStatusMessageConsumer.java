/*
 * Subscribes at startup to order status change messages and hands each one to every
 * OrderStatusMessageHandler bean in the context. afterPropertiesSet fills the handler map and only
 * then starts the consumer with this object as listener. For each message the sales order is
 * loaded by order code under the message's company in SystemContext, and every handler gets a
 * chance at it. The context is cleared afterwards, and an error is logged when no handler reports
 * success.
 */
package com.calvatro.odts.order.oms.mq;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.consumer.BackoutMessageException;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.odts.common.enums.MqConsumerTopicEnum;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.util.ConsumerUtil;
import com.calvatro.mq.consumer.MessageListener;
import com.calvatro.mq.consumer.NeedResendException;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.project.query.QueryArgs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 接收订单状态变更消息 分发处理
 */
@Service
@Lazy(false)
public class OrderStatusMessageConsumer implements ApplicationContextAware, InitializingBean, MessageListener {

    private final static Logger LOGGER = LogUtils.getLogger(OrderStatusMessageConsumer.class);

    private ApplicationContext applicationContext;

    private Consumer consumer;

    /**
     * Keyed by bean name as returned by getBeansOfType; filled once in afterPropertiesSet and only
     * read afterwards.
     */
    private final Map<String, OrderStatusMessageHandler> handlers = new ConcurrentHashMap<>();

    @Resource
    private OmsOdtsService omsOdtsService;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        handlers.putAll(applicationContext.getBeansOfType(OrderStatusMessageHandler.class));
        if(handlers.isEmpty()){
            LOGGER.error("NOT FOUND ANY OrderStatusMessageHandler!!!");
        }
        // Started only after the handlers are collected; starting first could deliver messages
        // while the map is still empty, and they would only be logged as not consumed.
        consumer = ConsumerUtil.getConsumer(MqProduceTopicEnum.ORDER_STATUS_CHANGE, MqConsumerTopicEnum.ORDER_STATUS_CHANGE);
        consumer.setListener(this);
        consumer.start();
    }

    @Override
    public void onMessage(final Message msg) throws BackoutMessageException, NeedResendException {

        boolean consumed = false;
        if(!handlers.isEmpty()){
            OrderStatusChangeNotifyInputDTO notify = (OrderStatusChangeNotifyInputDTO) msg.transferContentToBean(OrderStatusChangeNotifyInputDTO.class);
            if(notify != null) {
                if(StringUtils.isBlank(notify.getOrderCode())){
                    // A blank order code ends here without the not-consumed error below, while a
                    // null notify falls through to that error.
                    return;
                }

                try {
                    SystemContext.setCompanyId(notify.getCompanyId());
                    // Company and consumer flag are set before the lookup so getSoPo and the
                    // handlers run in this message's context; the finally block clears them
                    // whatever happens.
                    SystemContext.put("mqConsumerFlag", "1");
                    SoPO so = omsOdtsService.getSoPo(new QueryArgs().with("orderCode",notify.getOrderCode()));
                    if(so == null){
                        // SO DATA NOT EXIST!!!
                        LOGGER.error(String.format("OrderStatus MSG SO NOT EXIST!!! %s", notify.getOrderCode(), JSON.toJSONString(msg)));
                    }else{
                        for (Map.Entry<String, OrderStatusMessageHandler> entry : handlers.entrySet()) {

                            try {

                                // tryHandle sits before the || so it is still called on the
                                // remaining handlers after one has returned true; swapping the
                                // operands would skip them. For example, results false, true,
                                // false leave consumed true with all three handlers run.
                                consumed = entry.getValue().tryHandle(msg, notify, so) || consumed;
                            } catch (Exception e) {
                                OdyExceptionFactory.log(e); // 不影响下一个handler
                            }
                        }
                    }
                } finally {
                    SystemContext.clean();
                }
            }
        }

        if(!consumed){
            LOGGER.error(String.format("OrderStatus MSG IS NOT CONSUMED!!!"));
        }
    }

}
