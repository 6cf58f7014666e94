/*
 * Dispatches stock-sync messages to the SyncStockManage bean registered for the message's channel
 * code. Once the application context is injected, afterPropertiesSet collects every
 * SyncStockManage bean into a static map by channelCode. tryHandle looks up that map for each
 * message.
 */
package com.calvatro.odts.third.common.mq;

import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.order.oms.mq.StoreProductStockMessageHandler;
import com.calvatro.odts.third.base.SyncStockManage;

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
 * 库存同步消息处理
 */
@Component
public class CommonStockSyncMessageHandler implements StoreProductStockMessageHandler, ApplicationContextAware, InitializingBean {

	private final Logger logger = LoggerFactory.getLogger(CommonStockSyncMessageHandler.class);
	/**
	 * Shared across instances because it is static. A later bean with a duplicate channelCode
	 * overwrites the earlier entry.
	 */
	private static final Map<String, SyncStockManage> MESSAGE_HANDLERS = Maps.newHashMap();
	private ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		Collection<SyncStockManage> handlers = applicationContext.getBeansOfType(SyncStockManage.class).values();
		for(SyncStockManage messageHandler:handlers){
			MESSAGE_HANDLERS.put(messageHandler.channelCode(), messageHandler);
		}
	}

	/**
	 * The result is false whether the stock was synced, the channel switch was off or no bean
	 * matched. An unknown channel code produces only the debug log.
	 */
	@Override
	public boolean tryHandle(Message msg, StockInformChannelDTO stockInformChannelDTO) throws Exception {
		String channelCode = stockInformChannelDTO.getChannelCode();
		logger.debug("库存同步消息消费开始，渠道编码：{}", channelCode);
		SyncStockManage manage =   MESSAGE_HANDLERS.get(channelCode);
		if(manage!=null) {
			if (!manage.allowSyncStock()) {
				logger.info("渠道开关关闭，渠道编码：{}", channelCode);
				return false;
			}
			// Any exception thrown by syncStock propagates out of tryHandle unchanged.
			manage.syncStock(stockInformChannelDTO, msg.getContent());
			logger.debug("库存同步消息消费成功，渠道编码：{}", channelCode);
		}
		return false;
	}
}
