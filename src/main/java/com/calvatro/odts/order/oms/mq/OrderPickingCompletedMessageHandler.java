package com.calvatro.odts.order.oms.mq;

import com.calvatro.odts.order.oms.model.dto.OrderPickingCompletedNotifyInputDTO;

/**
 * Return true only if this handler acted on the notification.
 */
public interface OrderPickingCompletedMessageHandler {
    /**
     * 处理同步拣货完成
     * @param notify 拣货完成通知
     * @return 是否处理了该消息
     */
    boolean tryHandle(OrderPickingCompletedNotifyInputDTO notify);
}
