/*
 * Turns an order status change notice into a call to the Meituan order API when the order has a
 * Meituan pre-order. The master switch for the Meituan Waimai channel gates all work. The
 * pre-order is then found by order code and the store's Meituan auth config is loaded. Operate
 * code 25 confirms the remote order and 60 cancels it, and the local pre-order status is then
 * updated by outer order code to match.
 */
package com.calvatro.odts.third.meituan.mq;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.Constant;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.mq.OrderStatusMessageHandler;
import com.calvatro.odts.third.meituan.support.MeituanOrderRequest;
import com.calvatro.project.query.QueryArgs;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class MeituanOrderStatusChangeNotifyMessageHandler implements OrderStatusMessageHandler {
    @Resource
    private MeituanOrderRequest meituanOrderRequest;
    @Resource
    private CommonService commonService;
    @Resource
    private OmsOdtsService omsOdtsService;
    @Resource
    private ApiSwitch apiSwitch;

    Logger logger = LogUtils.getLogger(this.getClass());


    @Override
    public boolean tryHandle(Message msg, OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        // With the switch off the handler claims nothing and does no lookups.
        if (!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, OdtsChannelEnums.MEITUAN_WAIMAI)) {
            return false;
        }
        PreSoVO preSoVO = omsOdtsService.getPreSo(new QueryArgs().with("orderCode", so.getOrderCode()));
        // Only a pre-order whose sysSource is the Meituan code is handled. A missing pre-order or
        // another source falls through to the false return at the end.
        if (preSoVO != null && preSoVO.getSysSource().equals(O2OChannelEnum.MEITUAN.getCode())) {
            AuthConfigPO auth = commonService.getAuthConfigByStoreId(O2OChannelEnum.MEITUAN.getCode(), so.getStoreId());
            // A store with no Meituan auth config ends handling with business error 140068, which
            // carries the store id, before any remote call is made.
            if (auth == null) {
                throw OdyExceptionFactory.businessException("140068", new Object[]{so.getStoreId()});
            }
            try {
                // 确认预订单
                if (Constant.ORDER_STATUS_CHANGE_NOTIFY_OPERATE_25.equals(notify.getOperate())) {
                    // The remote confirm runs first, so if it throws, the local update below is
                    // skipped and the pre-order keeps its old status.
                    meituanOrderRequest.confirmOrder(so.getOutOrderCode(), auth);
                    logger.info("调用接口确认收货美团订单{}", so.getOutOrderCode());
                    PreSoPO po = new PreSoPO();
                    po.setOutOrderCode(so.getOutOrderCode());
                    po.setOrderStatus(OrderStatus.CONFIRMED.code);
                    // Only orderStatus is written, and the row is matched on outOrderCode.
                    omsOdtsService.updatePreSoFields(po, new String[]{"orderStatus"}, new String[]{"outOrderCode"}, true);
                } else if (Constant.ORDER_STATUS_CHANGE_NOTIFY_OPERATE_60.equals(notify.getOperate())) {
                    // A null cancel reason is replaced by the default text, while an empty one is
                    // sent unchanged. The fixed reason code and the auth config are passed as they
                    // are.
                    meituanOrderRequest.cancelOrder(so.getOutOrderCode(), StringUtils.defaultString(so.getOrderCsCancelReason(), "系统取消"), "2007", auth);
                    logger.info("调用接口取消美团订单{}", so.getOutOrderCode());
                    PreSoPO po = new PreSoPO();
                    po.setOutOrderCode(so.getOutOrderCode());
                    po.setOrderStatus(OrderStatus.CLOSED.code);
                    omsOdtsService.updatePreSoFields(po, new String[]{"orderStatus"}, new String[]{"outOrderCode"}, true);
                }
            } catch (Exception e) {
                // A failure in either remote call or in the update is logged and swallowed, so the
                // method still returns true.
                OdyExceptionFactory.log(e);
                logger.error("消费订单状态变更[确认]消息出错", e);
            }
            // An operate value other than 25 or 60 makes no call but still counts as handled.
            return true;
        } else {
            logger.info("美团没有找到预订单{}", so.getOrderCode());
        }
        return false;
    }
}
