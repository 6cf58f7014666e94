/*
 * Listens for order-picking-completed notifications and forwards the order's platform order id to
 * the POP "orders/picking-completed" endpoint for the order's channel. The result is true once the
 * call returns and false if anything throws, so callers learn only whether the request was sent
 * without an exception.
 */
package com.calvatro.odts.channel.pop.mq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.channel.pop.service.impl.PopClientServiceImpl;
import com.calvatro.odts.order.oms.model.dto.OrderPickingCompletedNotifyInputDTO;
import com.calvatro.odts.order.oms.model.vo.PopVO;
import com.calvatro.odts.order.oms.mq.OrderPickingCompletedMessageHandler;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class OrderPickingCompletedPushPopMessageHandler implements OrderPickingCompletedMessageHandler {

    private final Logger logger = LoggerFactory.getLogger(OrderPickingCompletedPushPopMessageHandler.class);

    @Resource
    private PopClientServiceImpl popClientServiceImpl;

    /**
     * 订单拣货完成推送pop
     *
     * @param notify
     */
    @Override
    public boolean tryHandle(OrderPickingCompletedNotifyInputDTO notify) {
        try {
            logger.info("订单拣货完成,订单编号：{}", notify.getOrderCode());
            Map<String, Object> map = Maps.newHashMap();
            // The outbound body carries only the external order code under platformOrderId; the
            // internal order code is used just for logging.
            map.put("platformOrderId", notify.getOutOrderCode());

            String requestData = JSONObject.toJSONString(map);
            logger.info(notify.getOrderCode() + " -odts订单拣货完成推送pop  参数：{}", requestData);
            // The returned value is only logged, so a POP-side rejection still yields true.
            PopVO exectue = popClientServiceImpl.exectue("orders/picking-completed", requestData, notify.getChannelCode());
            logger.info(notify.getOrderCode() + " -odts订单拣货完成送pop  参数：{},返回值", JSON.toJSONString(exectue));
            return true;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(notify.getOrderCode() + " 收到拣货完成推送pop失败！", e);
        }
        // Reached only after an exception has been logged, telling the caller this handler did not
        // complete.
        return false;
    }
}
