package com.calvatro.odts.channel.job;

import com.alibaba.fastjson.JSON;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.consumer.BackoutMessageException;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.mq.consumer.MessageListener;
import com.calvatro.mq.consumer.NeedResendException;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.enums.MqConsumerTopicEnum;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.util.ConsumerUtil;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.mq.ReturnStatusMessageConsumer;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy(false)
public class ThirdReturnStatusDistributor implements InitializingBean, MessageListener {

    private static final Logger log = LoggerFactory.getLogger(ThirdReturnStatusDistributor.class);

    private static final Logger LOGGER = LogUtils.getLogger(ThirdReturnStatusDistributor.class);


    @Resource
    private OmsOdtsService omsOdtsService;
    @Resource
    private ThirdChannelSwitchService thirdChannelSwitchService;
    @Resource
    private ReturnStatusMessageConsumer returnStatusMessageConsumer;

    private Consumer consumer;

    @Override
    public void afterPropertiesSet() throws Exception {

        // The consumer is built from the produce-side and consume-side RETURN_STATUS_CHANGE topic
        // enums.
        consumer = ConsumerUtil.getConsumer(MqProduceTopicEnum.RETURN_STATUS_CHANGE, MqConsumerTopicEnum.RETURN_STATUS_CHANGE);

        // The listener is set before start() so nothing is delivered to a consumer without a
        // handler.
        consumer.setListener(this);

        consumer.start();
    }

    /**
     * The one listener of return_status_change: hands each message to the return-status handlers.
     */
    @Override
    public void onMessage(Message msg) throws BackoutMessageException, NeedResendException {
        returnStatusMessageConsumer.onMessage(msg);
    }
}
