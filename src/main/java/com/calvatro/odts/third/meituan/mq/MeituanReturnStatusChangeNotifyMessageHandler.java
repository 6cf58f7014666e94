/*
 * Pushes the audit outcome of a return order to Meituan as an agree or reject call. The master
 * switch for the Meituan Waimai channel and the return's sysSource decide whether the handler
 * acts. The store's Meituan auth config is then loaded, and the remote call chosen by return
 * status is made with it.
 */
package com.calvatro.odts.third.meituan.mq;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.constants.O2OChannelEnum;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.mq.ReturnStatusMessageHandler;
import com.calvatro.odts.third.meituan.support.MeituanOrderRequest;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class MeituanReturnStatusChangeNotifyMessageHandler implements ReturnStatusMessageHandler {
    @Resource
    private CommonService commonService;
    @Resource
    private MeituanOrderRequest meituanOrderRequest;
    @Resource
    private ApiSwitch apiSwitch;

    Logger logger = LogUtils.getLogger(this.getClass());

    /**
     * Returns with the Meituan sysSource are claimed while the master switch is on. True is
     * returned if the status is neither audit pass nor audit reject; a failed remote call is rethrown.
     */
    @Override
    public boolean tryHandle(Message msg, OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn) {
        if (!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, OdtsChannelEnums.MEITUAN_WAIMAI)) {
            return false;
        }
        // The constant is the receiver of equals, so a null sysSource just fails the match and
        // returns false.
        if(!O2OChannelEnum.MEITUAN.getCode().equals(soReturn.getSysSource())){
            logger.info("美团没有找到售后单{}", soReturn.getOrderCode());
            return false;
        }
        AuthConfigPO auth = commonService.getAuthConfigByStoreId(O2OChannelEnum.MEITUAN.getCode(), soReturn.getStoreId());
        if(auth==null){
            logger.error(String.format("无法获取美团的授权信息，store=%s",soReturn.getStoreId()));
        }
        // Exceptions from the agree or reject call are logged and then rethrown.
        try {
            // getReturnStatus() is called on directly, so a null status throws inside the try and
            // comes back out wrapped in a RuntimeException.
            if (soReturn.getReturnStatus().equals(ReturnConstant.RETURN_STATUS_AUDIT_PASS)) {
                // A null audit reason falls back to the default pass text, while an empty reason
                // is sent as is. The reject branch below applies the same rule with its own
                // default.
                meituanOrderRequest.agreeReturn(soReturn.getOutOrderCode(), StringUtils.defaultString(soReturn.getAuditReason(), "审核通过"), auth);
            } else if (soReturn.getReturnStatus().equals(ReturnConstant.RETURN_STATUS_AUDIT_REJECT)) {
                meituanOrderRequest.rejectReturn(soReturn.getOutOrderCode(), StringUtils.defaultString(soReturn.getAuditReason(), "审核不通过"), auth);
            }
            // This log line runs for any status, including statuses that made no remote call.
            logger.info("调用接口驳回/同意订单退款申请（美团订单）{}", soReturn.getOutOrderCode());
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("驳回/同意订单退款申请_消息出错", e);
            throw new RuntimeException(e);
        }
        // Every Meituan return reaches this line unless an exception escapes, whatever its status.
        // So each such return counts as handled.
        return true;
    }
}
