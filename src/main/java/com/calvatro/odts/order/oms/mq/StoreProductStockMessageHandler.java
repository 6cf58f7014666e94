/*
 * Stock-change handler contract: a true result from tryHandle marks the message consumed and ends
 * the handler loop.
 */
package com.calvatro.odts.order.oms.mq;

import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;

/**
 * @Description: 库存同步信息处理handler
 */
public interface StoreProductStockMessageHandler {
    boolean tryHandle(Message msg, StockInformChannelDTO stockInformChannelDTO) throws Exception;
}
