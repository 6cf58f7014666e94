/*
 * Sends a return's audit result to the EBAI channel when a return-status message arrives.
 * tryHandle checks three things in order: the channel master switch, the return's source system
 * and the store's auth config. It returns false at the first check that fails. It then calls
 * EBaiOrderService to agree to or refuse the refund, using the return's external order code, and
 * logs and rethrows any failure from that call.
 */
package com.calvatro.odts.third.ebai.mq;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.mq.ReturnStatusMessageHandler;
import com.calvatro.odts.third.ebai.service.EBaiOrderService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Service;

/**
 *订单退款通知消息处理
 */
@Service
public class EBaiReturnStatusChangeNotifyMessageHandler implements ReturnStatusMessageHandler {
    @Resource
    private EBaiOrderService eBaiOrderService;
    @Resource
    private CommonService commonService;
    @Resource
    private ApiSwitch apiSwitch;
    Logger logger = LogUtils.getLogger(this.getClass());

    /**
     * Returns false when the channel switch is off, the return is not from this channel, or the
     * store has no auth config. Otherwise it returns true; a failed remote call is rethrown.
     */
    @Override
    public boolean tryHandle(Message msg, OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn) {
        if (!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, O2OChannelEnum.EBAI.getCode())) {
            return false;
        }
        if (!O2OChannelEnum.EBAI.getCode().equals(soReturn.getSysSource())) {
            logger.info("饿百订单没有找到售后单{}",soReturn.getOrderCode());
            return false;
        }
        AuthConfigPO auth = commonService.getAuthConfigByStoreId(O2OChannelEnum.EBAI.getCode(),soReturn.getStoreId());
        if (auth == null) {
            logger.info(String.format("无法获取饿百订单的授权信息，store=%s",soReturn.getStoreId()));
            return false;
        }
        try {
            // Only the pass and reject statuses trigger a remote call. Any other status makes no
            // call but still logs and returns true. A null return status throws inside the try and
            // is rethrown wrapped.
            if (soReturn.getReturnStatus().equals(ReturnConstant.RETURN_STATUS_AUDIT_PASS)) { //审核通过
                eBaiOrderService.agreeRefundOrder(soReturn.getOutOrderCode(), auth);
            } else if (soReturn.getReturnStatus().equals(ReturnConstant.RETURN_STATUS_AUDIT_REJECT)) {//审核驳回
                // The audit reason recorded on the return is sent as the reason for refusing the
                // refund.
                eBaiOrderService.disagreeRefundOrder(soReturn.getOutOrderCode(), soReturn.getAuditReason(), auth);
            }
            logger.info("调用接口驳回/同意订单退款申请（饿百订单）{}",soReturn.getOutOrderCode());
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("驳回/同意订单退款申请_消息出错",e);
            // Wrapping in RuntimeException lets the failure reach the message consumer instead of
            // becoming a false return.
            throw new RuntimeException(e);
        }
        return true;
    }

}
