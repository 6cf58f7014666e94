/*
 * Subscribes to the stock-sync topic and passes each stock change notice to the
 * StoreProductStockMessageHandler beans in the Spring context. After Spring injects the context,
 * afterPropertiesSet gathers the handlers, creates the consumer, sets the listener and starts it.
 * For each message the body is converted to a StockInformChannelDTO, the company id is set, and
 * handlers are tried until one accepts it.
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
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.common.util.ConsumerUtil;
import com.calvatro.odts.order.oms.api.OmsOdtsService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

import org.slf4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @Description: 库存同步信息的mq消费者
 */
@Service
@Lazy(value = false)
public class StoreProductStockMessageConsumer implements ApplicationContextAware, InitializingBean, Destroyable {
    private static final Logger LOGGER = LogUtils.getLogger(StoreProductStockMessageConsumer.class);
    /**
     * Keyed by bean name and filled once at startup; because this is a ConcurrentHashMap, the
     * order in which handlers are tried is not the bean registration order.
     */
    private final Map<String, StoreProductStockMessageHandler> handlers = new ConcurrentHashMap<String, StoreProductStockMessageHandler>();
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
        // Needs the context from setApplicationContext, which Spring supplies before
        // afterPropertiesSet; handler beans are read only at this point.
        handlers.putAll(applicationContext.getBeansOfType(StoreProductStockMessageHandler.class));
        // Startup continues with no handlers, but then every message falls through to the
        // not-consumed log.
        if (handlers.isEmpty()) {
            LOGGER.error("NOT FOUND ANY StoreProductStockMessageHandler!!!");
        }

        consumer = ConsumerUtil.getConsumer(MqProduceTopicEnum.STOCK_INFORM_CHANNEL_PRO_MQ, MqConsumerTopicEnum.STOCK_SYNC_CON_MQ);
        consumer.setListener(msg -> {
            boolean consumed = false;
            if (!handlers.isEmpty()) {
                StockInformChannelDTO notify = (StockInformChannelDTO) msg.transferContentToBean(StockInformChannelDTO.class);
                if (notify != null) {
                    if (OdtsChannelEnums.convertToEnum(notify.getChannelCode()) == null) {
                        // 仅记录告警，消息仍交由handler处理
                        LOGGER.warn(String.format("StoreProductStock 非外部渠道商品库存变更，忽略!!!"));
                    }
                    try {
                        // Sets the company id before any handler runs; the finally block clears it
                        // whether the handlers return or throw.
                        SystemContext.setCompanyId(notify.getCompanyId());
                        for (Map.Entry<String, StoreProductStockMessageHandler> entry : handlers.entrySet()) {
                            try {
                                if (!consumed) {
                                    // Stops at the first handler that returns true; an exception
                                    // from one handler is logged and does not end the loop, so the
                                    // next handler still gets the message.
                                    consumed = entry.getValue().tryHandle(msg, notify);
                                }
                                if (consumed) {
                                    LOGGER.info("库存变动消费成功，消费者对象：{}，消息内容：{}", entry.getKey(), JSON.toJSONString(notify));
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
                    LOGGER.error("生产者：" + MqProduceTopicEnum.STOCK_INFORM_CHANNEL_PRO_MQ.getCode() + "数据异常");
                }
            }
            // Also covers the cases of no handlers and a body that did not convert; the outcome is
            // a log entry only.
            if (!consumed) {
                LOGGER.error(String.format("StoreProductStock MSG IS NOT CONSUMED!!!"));
            }
        });
        consumer.start();
    }

    @Override
    @PreDestroy
    public void destroy() throws DestroyFailedException {
        consumer.close();
    }
}
