/*
 * Consumes groupon instance messages from the message queue and passes each result on to the order
 * service. On startup the bean gets its consumer for the patch-groupon-instance topic pair,
 * registers itself as listener and starts it. Each message is decoded and its company id put into
 * SystemContext. Its status, source code and type are copied into a PromotionNotifyInputDTO, which
 * is wrapped in a CommonInputDTO for syncGroupResultWithTx.
 */
package com.calvatro.odts.order.oms.mq;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.consumer.BackoutMessageException;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.odts.common.enums.MqConsumerTopicEnum;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.util.ConsumerUtil;
import com.calvatro.mq.consumer.MessageListener;
import com.calvatro.mq.consumer.NeedResendException;
import com.calvatro.odts.common.model.dto.PatchGrouponInstanceMessageInputDTO;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.PromotionNotifyInputDTO;
import com.calvatro.soa.CommonInputDTO;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Lazy(false) makes Spring create the bean at startup, so consuming begins without any other bean
 * asking for it.
 */
@Service
@Lazy(false)
public class GrouponOrderMessageCousumer implements InitializingBean, MessageListener {

	private static final Logger LOGGER = LogUtils.getLogger(GrouponOrderMessageCousumer.class);

	@Resource
	private OmsOdtsService omsOdtsService;

	private Consumer consumer;



	@Override
	public void afterPropertiesSet() throws Exception {
		consumer = ConsumerUtil.getConsumer(MqProduceTopicEnum.PATCH_GROUPON_INSTANCE, MqConsumerTopicEnum.PATCH_GROUPON_INSTANCE);
		// The listener is set before start so no delivery arrives without a handler.
		consumer.setListener(this);
		consumer.start();
	}


	@Override
	public void onMessage(Message message) throws BackoutMessageException, NeedResendException {
		// All failures are caught and logged, then rethrown as NeedResendException so the message
		// is delivered again.
		try {
			PatchGrouponInstanceMessageInputDTO input = message.transferContentToBean(PatchGrouponInstanceMessageInputDTO.class);
			// The company id goes into SystemContext first, so the service call runs under the
			// message's company.
			SystemContext.setCompanyId(input.getCompanyId());
			LOGGER.info("消费促销拼团消息："+JsonUtils.objectToJsonString(input));
			CommonInputDTO<PromotionNotifyInputDTO> inputDTO=new CommonInputDTO<>();
			inputDTO.setCompanyId(input.getCompanyId());
			PromotionNotifyInputDTO promotionNotifyInputDTO=new PromotionNotifyInputDTO();
			promotionNotifyInputDTO.setStatus(input.getStatus());
			promotionNotifyInputDTO.setSourceCode(String.valueOf(input.getSourceCode()));
			promotionNotifyInputDTO.setType(input.getType());
			inputDTO.setData(promotionNotifyInputDTO);
			// A fixed operator name is passed for the update.
			inputDTO.setUserName("系统");
			omsOdtsService.syncGroupResultWithTx(inputDTO);
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			LogUtils.getLogger(this.getClass()).error("消费促销拼团消息消息出错",e);
			throw new NeedResendException(e.getMessage());
		}

	}


}
