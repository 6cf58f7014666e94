/*
 * Contract for a handler offered an order-status message together with its notify and order
 * record; it returns whether it handled the message.
 */
package com.calvatro.odts.order.oms.mq;

import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.SoPO;

public interface OrderStatusMessageHandler {
    /**
     * 处理订单状态MQ
     * @param soPo
     * @return 是否处理了该消息
     */
    boolean tryHandle(Message msg,OrderStatusChangeNotifyInputDTO notify, SoPO soPo);
}
