/*
 * Pushes internal return status changes back to Taobao for returns from the JUSHITA or TAO_BAO
 * channels. tryHandle checks the channel switch and the return's sysSource, then loads the store's
 * auth config and the parent order. It picks one TaobaoReturnService call by return status: agree
 * or reject a return, or agree or reject a refund-only request. Any other status makes no call but
 * still returns true.
 */
package com.calvatro.odts.third.taobao.mq;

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
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.SoPO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.order.oms.mq.ReturnStatusMessageHandler;
import com.calvatro.odts.third.qimen.model.TaobaoRefundDTO;
import com.calvatro.odts.third.taobao.service.impl.TaobaoReturnService;
import com.calvatro.project.query.QueryArgs;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class TBReturnStatusChangeNotifyMessageHandler implements ReturnStatusMessageHandler {

    @Resource
    private TaobaoReturnService taobaoReturnService;

    @Resource
    private OmsOdtsService omsOdtsService;

    @Resource
    CommonService commonService;

    @Resource
    private ApiSwitch apiSwitch;

    Logger logger = LogUtils.getLogger(this.getClass());

    @Override
    public boolean tryHandle(Message msg, OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturn) {
    	
    	if(!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, OdtsChannelEnums.TAO_BAO)){
          	   return false;
        }

        // 非天猫渠道的售后
        if (!O2OChannelEnum.JUSHITA.getCode().equals(soReturn.getSysSource()) && !O2OChannelEnum.TAO_BAO.getCode().equals(soReturn.getSysSource())) {
            // Returns whose sysSource is neither JUSHITA nor TAO_BAO are declined.
            logger.info("天猫/淘宝没有找到售后单{}", soReturn.getOrderCode());
            return false;
        }

        // A missing auth config throws 140083. This happens before the try block, so the exception
        // leaves tryHandle instead of being logged.
        AuthConfigPO authConfig = commonService.getAuthConfigByStoreId(soReturn.getSysSource(),soReturn.getStoreId());
        if (authConfig == null) {
            throw OdyExceptionFactory.businessException("140083", soReturn.getStoreId());
        }
        // The parent order is fetched by order code, and its status later decides the refund
        // phase.
        SoPO soPO = omsOdtsService.getSoPo(new QueryArgs().with("orderCode",soReturn.getOrderCode()));
        //按售后状态同步到淘宝
        try {
            //同意退款
            if (notify.getReturnStatus().equals(ReturnConstant.RETURN_STATUS_AUDIT_PASS)) {
                // Each branch calls equals on getReturnStatus(), so a null status throws inside
                // the try and is only logged.
                taobaoReturnService.agreeReturn(soPO, soReturn, authConfig);
            }
            //拒绝退款
            else if (notify.getReturnStatus().equals(ReturnConstant.RETURN_STATUS_AUDIT_REJECT)) {
                taobaoReturnService.rejectReturn(soPO, soReturn, authConfig);
            }
            //仅退款 审核通过
            else if (notify.getReturnStatus().equals(ReturnConstant.RETURN_STATUS_CHECK_PASS)) {
                // Refund-only approval builds its request here instead of passing soPO and
                // soReturn. The outer return code identifies the refund, the actual return amount
                // is the amount paid, the apply time's getTime() value serves as the refund
                // version, and the phase is derived from the order status.
                TaobaoRefundDTO refundDTO = new TaobaoRefundDTO();
                refundDTO.setOutRefundCode(soReturn.getOutReturnCode());
                refundDTO.setReturnAmount(soReturn.getActualReturnAmount());
                refundDTO.setRefundVersion(soReturn.getApplyTime().getTime());
                refundDTO.setReturnPhase(taobaoReturnService.getReturnPhase(soPO.getOrderStatus()));
                taobaoReturnService.agreeRefund(refundDTO, authConfig);
            }
            //仅退款 审核拒绝
            else if (notify.getReturnStatus().equals(ReturnConstant.RETURN_STATUS_CHECK_REJECT)) {
                taobaoReturnService.rejectRefund(soPO, soReturn, authConfig);
            }
            // This is logged for every status, including ones that matched no branch.
            logger.info("调用接口驳回/同意订单退款申请（天猫订单）{} 售后状态 {}", soReturn.getOutOrderCode(), notify.getReturnStatus());

        } catch (Exception e) {
            // Failures of the Taobao calls are logged and swallowed, so the message still counts
            // as handled.
            OdyExceptionFactory.log(e);
            logger.error("订单退款_消息出错", e);
        }
        return true;
    }
}
