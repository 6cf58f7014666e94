/*
 * Hands stock change messages for the Meituan Waimai channel to the Meituan stock service, along
 * with the raw message content, and skips messages for other channels.
 */
package com.calvatro.odts.third.meituan.mq;

import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.order.oms.mq.StoreProductStockMessageHandler;
import com.calvatro.odts.third.meituan.service.MeituanStockManage;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MeituanStockSyncMessageHandler implements StoreProductStockMessageHandler{
    private final Logger logger = LoggerFactory.getLogger(MeituanStockSyncMessageHandler.class);

    @Autowired
    private MeituanStockManage meituanStockManage;

    @Override
    public boolean tryHandle(Message msg, StockInformChannelDTO stockInformChannelDTO) throws Exception {
        if(Objects.equals(stockInformChannelDTO.getChannelCode(), OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode())){
            // Both the DTO and msg.getContent() are passed, so the service gets the message body
            // as well as the DTO.
            meituanStockManage.processPushLogWithTx(stockInformChannelDTO, msg.getContent());
            logger.debug("库存同步消息消费成功");
        }
        // False is returned in every case, even after processing. Exceptions from the service
        // propagate to the caller.
        return false;
    }
}
