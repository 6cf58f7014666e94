package com.calvatro.odts.order.oms.mq;

import com.alibaba.fastjson.JSON;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.consumer.BackoutMessageException;
import com.calvatro.mq.consumer.MessageListener;
import com.calvatro.mq.consumer.NeedResendException;
import com.calvatro.odts.order.oms.api.OmsOdtsService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Collects ReturnStatusMessageHandler beans at startup. onMessage only logs the incoming message
 * and never calls those handlers.
 */
public class ReturnStatusMessageConsumer implements ApplicationContextAware, InitializingBean, MessageListener {
    private final static Logger log = LoggerFactory.getLogger(ReturnStatusMessageConsumer.class);
    private final static Logger LOGGER = LogUtils.getLogger(ReturnStatusMessageConsumer.class);

    private ApplicationContext applicationContext;

    /**
     * Keyed by bean name and filled once in afterPropertiesSet.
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
        // Runs after setApplicationContext, so the context is already set. An empty result only
        // logs an error.
        handlers.putAll(applicationContext.getBeansOfType(ReturnStatusMessageHandler.class));
        if(handlers.isEmpty()){
            LOGGER.error("NOT FOUND ANY OrderStatusMessageHandler!!!");
        }
    }

    @Override
    public void onMessage(final Message msg) throws BackoutMessageException, NeedResendException {
        // The whole message is serialized to JSON at info level. Nothing is thrown, so no resend
        // or backout comes from here.
        log.info("消费售后单状态 临时注释:"+ JSON.toJSONString(msg));
    }

}
