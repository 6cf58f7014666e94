/*
 * Subscribes to the price-sync message topic and passes each price change notice to the
 * StoreProductPriceMessageHandler beans found in the Spring context. Spring first injects the
 * context, then afterPropertiesSet collects the handlers, builds the consumer, installs the
 * listener and starts it, and destroy closes it at shutdown. For each message, handlers are tried
 * one at a time until one reports that it took the message.
 */
package com.calvatro.odts.order.oms.mq;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.odts.common.enums.MqConsumerTopicEnum;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.common.util.ConsumerUtil;
import com.calvatro.odts.order.oms.api.OmsOdtsService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

import org.slf4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @Description: 商品价格同步信息的mq消费者
 */
@Service
@Lazy(value = false)
public class StoreProductPriceMessageConsumer implements ApplicationContextAware, InitializingBean, DisposableBean, Destroyable {
    private static final Logger LOGGER = LogUtils.getLogger(StoreProductPriceMessageConsumer.class);
    /**
     * Handler beans keyed by bean name, filled once at startup; ConcurrentHashMap iteration does
     * not follow bean registration order, so which handler is tried first is not fixed.
     */
    private final Map<String, StoreProductPriceMessageHandler> handlers = new ConcurrentHashMap<String, StoreProductPriceMessageHandler>();
    private ApplicationContext applicationContext;

    @Resource
    private OmsOdtsService omsOdtsService;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    private Consumer consumer;

    @Override
    public void afterPropertiesSet() throws Exception {
        // Relies on setApplicationContext having run already, which Spring does before
        // afterPropertiesSet; handler beans are looked up only here.
        handlers.putAll(applicationContext.getBeansOfType(StoreProductPriceMessageHandler.class));
        // An empty result does not stop startup: the consumer still starts, and every message is
        // then logged as not consumed.
        if (handlers.isEmpty()) {
            LOGGER.error("NOT FOUND ANY StoreProductPriceMessageHandler!!!");
        }

        consumer = ConsumerUtil.getConsumer(MqProduceTopicEnum.PRICE_SYNC_ODTS_PRO_MQ, MqConsumerTopicEnum.PRICE_SYNC_CON_MQ);
        consumer.setListener(msg -> {
            boolean consumed = false;
            if (!handlers.isEmpty()) {
                PriceInformChannelDTO notify = (PriceInformChannelDTO) msg.transferContentToBean(PriceInformChannelDTO.class);
                if (notify != null) {
                    if (OdtsChannelEnums.convertToEnum(notify.getChannelCode()) == null) {
                        // 仅记录告警，消息仍交由handler处理
                        LOGGER.warn(String.format("StoreProductPrice 非外部渠道商品价格变更，忽略!!!"));
                    }
                    try {
                        // The company id is set for the duration of the handler calls and cleared
                        // in the finally block even if something throws, so it does not stay in
                        // place for later work.
                        SystemContext.setCompanyId(notify.getCompanyId());
                        for (Map.Entry<String, StoreProductPriceMessageHandler> entry : handlers.entrySet()) {
                            try {
                                if (!consumed) {
                                    // The first handler to return true wins and the loop breaks; a
                                    // handler that throws is logged, consumed stays false, and the
                                    // next handler is tried.
                                    consumed = entry.getValue().tryHandle(msg, notify);
                                }
                                if (consumed) {
                                    LOGGER.info("商品价格变动消费成功，消费者对象：{}，消息内容：{}", entry.getKey(), JSON.toJSONString(notify));
                                    break;
                                }
                            } catch (Exception e) {
                                OdyExceptionFactory.log(e);
                            }
                        }
                    } finally {
                        SystemContext.clean();
                    }
                } else {
                    LOGGER.error("生产者：" + MqProduceTopicEnum.PRICE_SYNC_ODTS_PRO_MQ.getCode() + "数据异常");
                }
            }
            // Also reached when there are no handlers or the body could not be converted; the
            // message is only logged, and nothing is rethrown.
            if (!consumed) {
                LOGGER.error(String.format("StoreProductPrice MSG IS NOT CONSUMED!!!"));
            }
        });
        consumer.start();
    }

    @Override
    public void destroy() throws DestroyFailedException {
        // Called through DisposableBean at shutdown; consumer is only assigned once
        // afterPropertiesSet has run.
        consumer.close();
    }
}
