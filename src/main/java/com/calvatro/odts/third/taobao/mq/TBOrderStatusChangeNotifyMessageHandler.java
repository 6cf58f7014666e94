/*
 * Mirrors internal order confirm and cancel notifications onto the stored pre-order for orders
 * from the JUSHITA or TAO_BAO channels. tryHandle checks the channel switch, loads the pre-order
 * by order code and requires a store auth config. It then maps the operate code to a target status
 * and writes that status to the pre-order. Returning false declines the message. Returning true
 * means the handler took it, even when no status was written.
 */
package com.calvatro.odts.third.taobao.mq;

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
import com.calvatro.odts.order.oms.service.PreSoService;
import com.calvatro.project.query.QueryArgs;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class TBOrderStatusChangeNotifyMessageHandler implements OrderStatusMessageHandler {

    @Resource
    CommonService commonService;

    @Resource
    PreSoService preSoService;

    @Resource
    OmsOdtsService omsOdtsService;
    
    @Value("${api.env}")
    private String envCode;

    @Resource
	private ApiSwitch apiSwitch;

    Logger logger = LogUtils.getLogger(this.getClass());

    @Override
    public boolean tryHandle(Message msg, OrderStatusChangeNotifyInputDTO input, SoPO soPO) {
          // When the master switch for the Taobao channel is off, the message is declined before
          // any lookup.
          if(!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, OdtsChannelEnums.TAO_BAO)){
              return false;
          }
        PreSoVO preSoVO = preSoService.get(new QueryArgs().with("orderCode",soPO.getOrderCode()));
        // A pre-order that is missing, or whose sysSource is neither JUSHITA nor TAO_BAO, is
        // declined rather than treated as an error.
        if(preSoVO==null || !(preSoVO.getSysSource().equals(O2OChannelEnum.JUSHITA.getCode()) || preSoVO.getSysSource().equals(O2OChannelEnum.TAO_BAO.getCode()))){
            logger.info("淘宝没有找到预订单{}",soPO.getOrderCode());
            return false;
        }
        // The auth config is looked up by channel and store. If it is absent, error 140079 is
        // thrown instead of returning false, so the exception reaches the caller.
        AuthConfigPO auth=commonService.getAuthConfigByStoreId(preSoVO.getSysSource(),soPO.getStoreId());
        if(auth==null){
            throw  OdyExceptionFactory.businessException("140079",soPO.getStoreId());
        }

        // Stays null unless the operate code matches the 30 or 60 constant, and null means nothing
        // is written.
        Integer lastStatus = null;

        //订单确认通知

        try {
          // Operate 30 maps to DELIVERED.
          if(Constant.ORDER_STATUS_CHANGE_NOTIFY_OPERATE_30.equals(input.getOperate())){
              if(O2OChannelEnum.JUSHITA.getCode().equals(preSoVO.getSysSource()) || O2OChannelEnum.TAO_BAO.getCode().equals(preSoVO.getSysSource())){
                  lastStatus= OrderStatus.DELIVERED.code;
                  logger.info("更新淘宝/天猫订单状态，订单{}，状态{}",preSoVO.getOutOrderCode(),lastStatus);
              }
          }
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("消费订单状态变更[确认]消息出错",e);
        }
        //订单取消通知
        try {

            // Operate 60 maps to CLOSED. An exception in either mapping block is only logged, and
            // lastStatus keeps whatever value it had.
            if(Constant.ORDER_STATUS_CHANGE_NOTIFY_OPERATE_60.equals(input.getOperate())  ){
                if(O2OChannelEnum.JUSHITA.getCode().equals(preSoVO.getSysSource()) || O2OChannelEnum.TAO_BAO.getCode().equals(preSoVO.getSysSource())){
                    lastStatus= OrderStatus.CLOSED.code;
                    logger.info("更新淘宝/天猫订单状态，订单{}，状态{}",preSoVO.getOutOrderCode(),lastStatus);
                }
            }

        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("消费订单状态变更[取消]消息出错",e);
        }

        if(lastStatus!=null){
            // A fresh PreSoPO is passed with only id and status set, rather than the loaded
            // pre-order.
            PreSoPO po=new PreSoPO();
            po.setId(preSoVO.getId());
            po.setOrderStatus(lastStatus);
            try{
                omsOdtsService.updatePreSoStatus(po);
            }catch (Exception e){
               // Unlike the mapping steps, an update failure is not swallowed: it is rethrown as
               // business error 140082 with the cause attached.
               throw OdyExceptionFactory.businessException(e,"140082");
            }
        }

        return true;
    }

}
