/*
 * Pushes internal order status changes out to the EBAI channel. tryHandle uses the order code to
 * find the pre-order through OmsOdtsService and checks that it came from EBAI. It then loads the
 * store's auth config and acts on the notify operate code: 25 confirms, 30 ships, 40 completes and
 * 60 cancels the order remotely. Each action runs in its own try block, so a remote failure is
 * only logged. Confirm and cancel also record a status, which is then written to the pre-order's
 * orderStatus field.
 */
package com.calvatro.odts.third.ebai.mq;

import com.alibaba.fastjson.JSON;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.Constant;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.PreSoPO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.vo.PreSoVO;
import com.calvatro.odts.order.oms.mq.OrderStatusMessageHandler;
import com.calvatro.odts.third.ebai.service.EBaiOrderService;
import com.calvatro.project.query.QueryArgs;

import eleme.openapi.sdk.oauth.response.Token;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class OrderStatusChangeNotifyMessageHandler implements OrderStatusMessageHandler {
    @Resource
    CommonService commonService;
    @Resource
    EBaiOrderService eBaiOrderService;
    @Resource
    private OmsOdtsService omsOdtsService;
    @Resource
    ApiSwitch apiSwitch;
    Logger logger = LogUtils.getLogger(this.getClass());

    @Override
    public boolean tryHandle(Message msg, OrderStatusChangeNotifyInputDTO notify, SoPO so) {
        if (!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, O2OChannelEnum.EBAI.getCode())) {
            return false;
        }
        // The EBAI origin is read from the pre-order found by order code, not from the SoPO
        // itself.
        PreSoVO preSoVO = omsOdtsService.getPreSo(new QueryArgs().with("orderCode", so.getOrderCode()));
        if (preSoVO==null||!preSoVO.getSysSource().equals(O2OChannelEnum.EBAI.getCode())) {
            logger.info("饿百没有找到预订单{}",so.getOrderCode());
            return false;
        }
        logger.debug("收到饿百订单推送：{}", JSON.toJSONString(notify));
        // Unlike the return handler, a missing auth config throws business exception "140045" with
        // the store id, rather than returning false.
        AuthConfigPO auth = commonService.getAuthConfigByStoreId(O2OChannelEnum.EBAI.getCode(), so.getStoreId());
        if (auth == null) {
            throw OdyExceptionFactory.businessException("140045", so.getStoreId());
        }
        String accessToken = auth.getAccessToken();
        Token token = new Token();
        token.setAccessToken(accessToken);
        //更新预售单状态
        Integer lastStatus = null;
        try {
            if (Constant.ORDER_STATUS_CHANGE_NOTIFY_OPERATE_25.equals(notify.getOperate())) {
                if (O2OChannelEnum.EBAI.getCode().equals(preSoVO.getSysSource())) {
                    eBaiOrderService.confirmOrder(preSoVO.getOutOrderCode(), auth);
                    // Set only after confirmOrder returns, so a failed confirm leaves the
                    // pre-order status untouched.
                    lastStatus = OrderStatus.CONFIRMED.code;
                    logger.info("调用接口确认饿了么订单{}",preSoVO.getOutOrderCode());
                }
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("消费订单状态变更[确认]消息出错", e);
        }

        try {
            if (Constant.ORDER_STATUS_CHANGE_NOTIFY_OPERATE_30.equals(notify.getOperate())) {
                if (O2OChannelEnum.EBAI.getCode().equals(preSoVO.getSysSource())) {
                    // Shipping has no matching pre-order status here, so lastStatus is left
                    // unchanged.
                    eBaiOrderService.sendOutOrder(preSoVO.getOutOrderCode(), auth);
                    logger.info("调用接口确认发货饿了么订单{}",preSoVO.getOutOrderCode());
                }
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("消费订单状态变更[确认]消息出错", e);
        }

        try {
            if (Constant.ORDER_STATUS_CHANGE_NOTIFY_OPERATE_40.equals(notify.getOperate())) {
                if (O2OChannelEnum.EBAI.getCode().equals(preSoVO.getSysSource())) {
                    eBaiOrderService.completeOrder(preSoVO.getOutOrderCode(), auth);
                    logger.info("调用接口确认发货饿了么订单{}",preSoVO.getOutOrderCode());
                }
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("消费订单状态变更[确认]消息出错", e);
        }

        try {
            if (Constant.ORDER_STATUS_CHANGE_NOTIFY_OPERATE_60.equals(notify.getOperate())) { //关闭取消
                if (O2OChannelEnum.EBAI.getCode().equals(preSoVO.getSysSource())) {
                    // Set before cancelOrder runs, so CLOSED is written to the pre-order even if
                    // the remote cancel throws.
                    lastStatus = OrderStatus.CLOSED.code;
                    // Cancel takes the whole SoPO, while the other actions pass only the
                    // pre-order's external order code.
                    eBaiOrderService.cancelOrder(so, auth);
                    logger.info("调用接口取消饿了么订单{}",preSoVO.getOutOrderCode());
                }
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("消费订单状态变更[取消]消息出错", e);
        }

        if (lastStatus != null) {
            // A fresh PreSoPO holds only the id and the new status, so the update touches just
            // orderStatus for that id.
            PreSoPO po = new PreSoPO();
            po.setId(preSoVO.getId());
            po.setOrderStatus(lastStatus);
            try {
                omsOdtsService.updatePreSoFields(po, new String[]{"orderStatus"}, new String[]{"id"}, true);
            } catch (Exception e) {
                // A failed write is logged only and does not change the method's return value.
                OdyExceptionFactory.log(e);
                logger.error("project error: ", e);
            }
        }
        // Any EBAI order that passes the checks returns true, even if no operate code matched or a
        // remote call failed.
        return true;
    }
}
