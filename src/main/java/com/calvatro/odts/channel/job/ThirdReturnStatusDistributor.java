/*
 * Subscribes to the return-status-change topic at startup and passes each message first to the
 * shared return-status consumer and then to the channel handler chosen by the return's sysSource.
 * afterPropertiesSet builds the consumer, registers this bean as its listener and starts it.
 * onMessage runs ReturnStatusMessageConsumer before distribute, so an exception from that consumer
 * ends the call before any channel handler runs. distribute loads the return and its order through
 * OmsOdtsService and dispatches through ThirdChannelSwitchService.
 */
package com.calvatro.odts.channel.job;

import com.alibaba.fastjson.JSON;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.consumer.BackoutMessageException;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.mq.consumer.MessageListener;
import com.calvatro.mq.consumer.NeedResendException;
import com.calvatro.odts.channel.handler.ThirdReturnStatusHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.enums.MqConsumerTopicEnum;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.util.ConsumerUtil;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.SoDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.mq.ReturnStatusMessageConsumer;

import com.calvatro.project.query.QueryArgs;

import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy(false)
public class ThirdReturnStatusDistributor implements InitializingBean, MessageListener {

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

        consumer = ConsumerUtil.getConsumer(MqProduceTopicEnum.RETURN_STATUS_CHANGE, MqConsumerTopicEnum.RETURN_STATUS_CHANGE);

        // The listener is registered before start() so this bean is in place when consuming
        // begins.
        consumer.setListener(this);

        consumer.start();
    }

    /**
     * The one listener of return_status_change: hands each message to the return-status handlers,
     * then to the ThirdReturnStatusHandler of the return's channel.
     */
    @Override
    public void onMessage(Message msg) throws BackoutMessageException, NeedResendException {
        // If this call throws BackoutMessageException or NeedResendException, distribute is
        // skipped for this message.
        returnStatusMessageConsumer.onMessage(msg);
        distribute(msg);
    }

    /**
     * Loads the return and its order and runs the handler of the return's channel once, with the
     * auth config of the return's store; a return without channel is left alone.
     */
    private void distribute(Message msg) {
        OrderReturnStatusChangeNotifyInputDTO notify = msg.transferContentToBean(OrderReturnStatusChangeNotifyInputDTO.class);
        // The return is looked up by returnCode; a message whose content maps to null skips the
        // lookup and takes the log-and-return branch below.
        SoReturnPO soReturn = notify == null ? null : omsOdtsService.getSoReturnPo(new QueryArgs().with("returnCode", notify.getReturnCode()));
        // Without a sysSource there is no channel to dispatch on, so such returns are only logged.
        if (soReturn == null || StringUtils.isBlank(soReturn.getSysSource())) {
            LOGGER.info("售后单不存在或无渠道: {}", JSON.toJSONString(notify));
            return;
        }
        SoReturnDTO soReturnDTO = new SoReturnDTO();
        BeanUtils.copyProperties(soReturn, soReturnDTO);
        SoDTO soDTO = new SoDTO();
        // When no order matches, soDTO stays an empty object rather than null, so handlers always
        // receive a non-null order.
        SoPO so = omsOdtsService.getSoPo(new QueryArgs().with("orderCode", soReturn.getOrderCode()));
        if (so != null) {
            BeanUtils.copyProperties(so, soDTO);
        }
        // The callback gets an auth config and its handler; only auth configs whose store id
        // equals the return's store id reach handleReturnStatusChange. Objects.equals also matches
        // when both ids are null.
        thirdChannelSwitchService.doHandle(ThirdReturnStatusHandler.class, soReturn.getSysSource(), (auth, handler) -> {
            if (Objects.equals(auth.getStoreId(), soReturn.getStoreId())) {
                handler.handleReturnStatusChange(auth, soReturnDTO, soDTO);
            }
        }, "售后状态同步");
    }
}
