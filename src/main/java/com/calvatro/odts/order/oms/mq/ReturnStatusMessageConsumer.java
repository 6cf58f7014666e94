/*
 * Unlike the order-status consumer, it starts no MQ consumer of its own; it only gathers the
 * handlers in afterPropertiesSet and exposes onMessage to whoever forwards messages to it. Each
 * message has its return order loaded by return code under the message's company, and handlers are
 * tried until one accepts it.
 */
package com.calvatro.odts.order.oms.mq;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.consumer.BackoutMessageException;
import com.calvatro.mq.consumer.MessageListener;
import com.calvatro.mq.consumer.NeedResendException;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.project.query.QueryArgs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

/**
 * Collects ReturnStatusMessageHandler beans at startup and hands each return-status message to
 * them. The return_status_change subscription is ThirdReturnStatusDistributor's, which passes its
 * messages on here.
 */
@Service
public class ReturnStatusMessageConsumer implements ApplicationContextAware, InitializingBean, MessageListener {
    private final static Logger log = LoggerFactory.getLogger(ReturnStatusMessageConsumer.class);
    private final static Logger LOGGER = LogUtils.getLogger(ReturnStatusMessageConsumer.class);

    private ApplicationContext applicationContext;

    /**
     * Filled once at startup and keyed by bean name; ConcurrentHashMap does not guarantee
     * iteration order, so which handler is tried first need not follow bean declaration order.
     */
    private final Map<String, ReturnStatusMessageHandler> handlers = new ConcurrentHashMap<>();

    @Resource
    private OmsOdtsService omsOdtsService;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        handlers.putAll(applicationContext.getBeansOfType(ReturnStatusMessageHandler.class));
        if(handlers.isEmpty()){
            LOGGER.error("NOT FOUND ANY OrderStatusMessageHandler!!!");
        }
    }

    @Override
    public void onMessage(final Message msg) throws BackoutMessageException, NeedResendException {
        // Nothing is thrown, so no resend or backout comes from here.
        log.info("消费售后单状态:"+ JSON.toJSONString(msg));
        boolean consumed = false;
        OrderReturnStatusChangeNotifyInputDTO notify = msg.transferContentToBean(OrderReturnStatusChangeNotifyInputDTO.class);
        // A null notify or an empty handler map skips the lookup entirely and goes straight to the
        // not-consumed error.
        if (notify != null && !handlers.isEmpty()) {
            try {
                SystemContext.setCompanyId(notify.getCompanyId());
                SystemContext.put("mqConsumerFlag", "1");
                SoReturnPO soReturn = omsOdtsService.getSoReturnPo(new QueryArgs().with("returnCode", notify.getReturnCode()));
                // The first handler returning true wins; a handler that throws is logged and the
                // next one is tried.
                for (Map.Entry<String, ReturnStatusMessageHandler> entry : handlers.entrySet()) {
                    // A missing return order stops the loop before any handler runs, so the
                    // message ends as not consumed; consumed turning true stops it right after the
                    // first accepting handler.
                    if (soReturn == null || consumed) {
                        break;
                    }
                    try {
                        // Plain assignment is enough because a true result breaks the loop on the
                        // next pass, so a later false can never overwrite it.
                        consumed = entry.getValue().tryHandle(msg, notify, soReturn);
                    } catch (Exception e) {
                        OdyExceptionFactory.log(e);
                    }
                }
            } finally {
                SystemContext.clean();
            }
        }
        if (!consumed) {
            LOGGER.error("ReturnStatus MSG IS NOT CONSUMED!!!");
        }
    }

}
