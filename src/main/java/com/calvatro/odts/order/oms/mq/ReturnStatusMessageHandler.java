/*
 * Contract for a handler offered a return-status message together with its notify and return
 * record; it returns whether it handled the message.
 */
package com.calvatro.odts.order.oms.mq;

import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;

public interface ReturnStatusMessageHandler {
    /**
     * 处理退货单状态MQ
     * @param soReturnPO
     * @return 是否处理了该消息
     */
    boolean tryHandle(Message msg,OrderReturnStatusChangeNotifyInputDTO notify, SoReturnPO soReturnPO);
}
