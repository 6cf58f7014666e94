/*
 * Forwards price change messages for the Meituan Waimai channel to the Meituan price sync service,
 * and skips messages for every other channel.
 */
package com.calvatro.odts.third.meituan.mq;

import com.calvatro.mq.common.message.Message;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.order.oms.mq.StoreProductPriceMessageHandler;
import com.calvatro.odts.third.meituan.service.MeituanPriceSyncManage;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MeituanPriceSyncMessageHandler implements StoreProductPriceMessageHandler{

    private final Logger logger = LoggerFactory.getLogger(MeituanPriceSyncMessageHandler.class);

    @Autowired
    private MeituanPriceSyncManage meituanPriceSyncManage;


    @Override
    public boolean tryHandle(Message msg, PriceInformChannelDTO priceInformChannelDTO)throws Exception {
        // Objects.equals copes with a null channel code on the DTO, which simply fails to match.
        if(Objects.equals(OdtsChannelEnums.MEITUAN_WAIMAI.getChannelCode(), priceInformChannelDTO.getChannelCode())){
            meituanPriceSyncManage.syncPrice(priceInformChannelDTO);
            logger.debug("美团价格同步消息消费成功");
        }
        // False is returned in every case, even after a successful sync. An exception from
        // syncPrice propagates to the caller.
        return false;
    }
}
