/*
 * Routes price-sync messages to the SyncPriceManage bean whose channelCode matches the message's
 * channel. Spring calls setApplicationContext before afterPropertiesSet, which fills the static
 * lookup map from every SyncPriceManage bean. tryHandle only reads that map.
 */
package com.calvatro.odts.third.common.mq;

import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.order.oms.mq.StoreProductPriceMessageHandler;
import com.calvatro.odts.third.base.SyncPriceManage;

import java.util.Collection;
import java.util.Map;

import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 价格同步消息处理
 *
 */
@Component
public class CommonPriceSyncMessageHandler implements StoreProductPriceMessageHandler, ApplicationContextAware, InitializingBean {

	private final Logger logger = LoggerFactory.getLogger(CommonPriceSyncMessageHandler.class);
	private ApplicationContext applicationContext;

	/**
	 * Static, so all instances share it. It is keyed by channelCode, and when two beans report the
	 * same code, the one put last replaces the earlier one.
	 */
	private static final Map<String, SyncPriceManage> MESSAGE_HANDLERS = Maps.newHashMap();

	@Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
    }



	@Override
    public void afterPropertiesSet() throws Exception {
		Collection<SyncPriceManage> handlers = applicationContext.getBeansOfType(SyncPriceManage.class).values();
		for(SyncPriceManage messageHandler:handlers){
			MESSAGE_HANDLERS.put(messageHandler.channelCode(), messageHandler);
		}
    }

	/**
	 * Returns false on every path, even after a successful sync. A channel with no registered bean
	 * is skipped without logging, and a bean whose allowSyncPrice is false is logged and skipped.
	 */
	@Override
	public boolean tryHandle(Message msg, PriceInformChannelDTO priceInformChannelDTO) throws Exception {
		String channelCode = priceInformChannelDTO.getChannelCode();
		logger.debug("价格同步消息消费开始，渠道编码：{}", channelCode);
		SyncPriceManage manage =   MESSAGE_HANDLERS.get(channelCode);
		if(manage!=null){
			if(!manage.allowSyncPrice()){
				logger.info("渠道开关关闭，渠道编码：{}", channelCode);
				return false;
			}
			// Exceptions from syncPrice are not caught here and reach the caller.
			manage.syncPrice(priceInformChannelDTO, msg.getContent());
			logger.debug("价格同步消息消费成功，渠道编码：{}", channelCode);
		}
		return false;
	}
}
