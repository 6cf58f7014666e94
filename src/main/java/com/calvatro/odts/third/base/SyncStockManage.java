/*
 * Stock sync contract: a switch check, and a call that marks the affected items as pending a stock
 * push, counting them.
 */
package com.calvatro.odts.third.base;

import com.calvatro.odts.common.model.dto.StockInformChannelDTO;

public interface SyncStockManage extends BaseSyncPriceStockManage {

    /**
     * 是否允许同步库存
     */
    boolean allowSyncStock();

    /**
     * 因库存变化请求通知渠道同步库存
     * @param content 请求到的数据
     * @return 更新为待推送状态的item数
     */
    int syncStock(StockInformChannelDTO stockInformChannelDTO, String content) throws Exception;
}
