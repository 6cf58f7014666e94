/*
 * Declares the stock push: pushProductStock sends a list of channel product stock levels under one
 * authorization and returns StockPushStatusDTO entries. DEFAULT_SYNC_PRODUCT_SIZE gives a default
 * count of 1000 products for one sync.
 */
package com.calvatro.odts.channel.handler;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductStockDTO;
import com.calvatro.odts.order.oms.model.dto.StockPushStatusDTO;

import java.util.List;

public interface ThirdSyncStockHandler extends ThirdSyncHandler {

    /**
     * 默认同步的商品数量
     */
    int DEFAULT_SYNC_PRODUCT_SIZE = 1000;

    List<StockPushStatusDTO> pushProductStock(AuthConfigPO authConfig, List<ChannelProductStockDTO> productStockList,
                                              Long companyId);

}
