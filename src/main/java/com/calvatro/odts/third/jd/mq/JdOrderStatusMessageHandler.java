/*
 * Reacts to order status change messages by reporting shipment to JD when an order from one
 * particular source reaches delivered status. tryHandle returns false when a channel switch is off
 * or an error is caught. It returns true when the message is outside its scope or the shipment
 * call completed, even if the API answered with a failure. The store's auth config, looked up by
 * store id, selects the client used for the call.
 */
package com.calvatro.odts.third.jd.mq;

import com.alibaba.fastjson.JSON;
import com.jd.open.api.sdk.JdClient;
import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.request.order.PopOrderShipmentRequest;
import com.jd.open.api.sdk.response.order.PopOrderShipmentResponse;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.mq.OrderStatusMessageHandler;
import com.calvatro.odts.order.oms.util.Validator;
import com.calvatro.odts.third.jd.facade.JdClientProxyFactory;

import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class JdOrderStatusMessageHandler implements OrderStatusMessageHandler {

    private Logger logger = LoggerFactory.getLogger(JdOrderStatusMessageHandler.class);

    @Resource
    private CommonService commonService;
    @Resource
    private ApiSwitch apiSwitch;

    @Override
    public boolean tryHandle(Message msg, OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        // This is checked before anything else, so with the master switch off no message is logged
        // or validated.
        if (!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, OdtsChannelEnums.JD)) {
            return false;
        }
        try {
            logger.info("收到订单状态变化消息：{}", JSON.toJSONString(so));
            // Orders from any other source count as handled with no further work; the source is
            // compared as a literal string.
            if (!"210008".equals(so.getSysSource())) {
                return true;
            }
            // This checks the three named fields before they are used below, and any exception it
            // raises is caught by the outer handler, giving false.
            Validator.stringNotBlank(new String[]{"outOrderCode", "sysSource", "storeId"}).accept(so);
            // Only delivered orders trigger a shipment push; every other status counts as handled.
            if (!Objects.equals(so.getOrderStatus(), OrderStatus.DELIVERED.code)) {
                return true;
            }
            // A separate delivery switch can still block the push after the order has qualified,
            // and here the method returns false, unlike the true returned for out-of-scope orders.
            if (!apiSwitch.isEnabled(ApiSwitchEnum.DELIVERY, OdtsChannelEnums.JD)) {
                return false;
            }
            // From here on, any error is logged and the method returns false.
            try {
                AuthConfigPO auth = commonService
                        .getAuthConfigByStoreId(OdtsChannelEnums.JD.getChannelCode(), so.getStoreId());
                JdClient jdClient = JdClientProxyFactory.getJdClientProxy(auth);
                PopOrderShipmentRequest request = new PopOrderShipmentRequest();
                // Long.parseLong throws NumberFormatException for a non-numeric outer order code,
                // which the inner catch logs before false is returned.
                request.setOrderId(Long.parseLong(so.getOutOrderCode()));
                // The carrier id is the same fixed value for every shipment sent here.
                request.setLogiCoprId("1274");
                PopOrderShipmentResponse response = (PopOrderShipmentResponse) (Object) jdClient.execute((JdRequest) request);
                // A failure is logged only when both checks fail, so a response with enDesc
                // "success" in any case, or with code "0", counts as accepted. Either way the
                // method then returns true, so the caller sees the message as handled.
                if (!"success".equalsIgnoreCase(response.getEnDesc()) && !"0".equals(response.getCode())) {
                    logger.error("向JD推送物流信息失败:" + JSON.toJSONString(response));
                }
                return true;
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("向JD推送物流信息时发生异常", e);
            }
            // Reached only after the inner catch has logged an exception from the auth lookup, the
            // client or the call.
            return false;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("订单状态变更已经忽略", e);
            return false;
        }
    }
}
