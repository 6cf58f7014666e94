/*
 * Declares the price push: pushProductPrice sends a list of channel product prices under one
 * authorization and returns PricePushStatusDTO entries. DEFAULT_SYNC_PRODUCT_SIZE gives a default
 * count of 1000 products for one sync.
 */
package com.calvatro.odts.channel.handler;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductPriceDTO;
import com.calvatro.odts.order.oms.model.dto.PricePushStatusDTO;

import java.util.List;

public interface ThirdSyncPriceHandler extends ThirdSyncHandler {

    /**
     * 默认同步的商品数量
     */
    int DEFAULT_SYNC_PRODUCT_SIZE = 1000;

    List<PricePushStatusDTO> pushProductPrice(AuthConfigPO authConfig, List<ChannelProductPriceDTO> productPriceList,
                                              Long companyId);

}
