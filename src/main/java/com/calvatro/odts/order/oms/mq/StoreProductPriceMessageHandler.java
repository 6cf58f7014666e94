/*
 * Price-change handler contract: returning true from tryHandle claims the message and stops
 * further handlers from being tried.
 */
package com.calvatro.odts.order.oms.mq;

import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;

/**
 * @Description: 商品价格同步信息处理handler
 */
public interface StoreProductPriceMessageHandler {
    boolean tryHandle(Message msg, PriceInformChannelDTO priceInformChannelDTO) throws Exception;
}
