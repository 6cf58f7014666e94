/*
 * Price sync contract: a switch check, and a call that marks the affected items as pending a price
 * push.
 */
package com.calvatro.odts.third.base;

import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;

public interface SyncPriceManage extends BaseSyncPriceStockManage {

    /**
     * 是否允许同步价格
     */
    boolean allowSyncPrice();

    /**
     * 因价格变化请求通知渠道同步价格
     * @param content 请求数据
     * @return 更新为待推送状态的item数
     */
    int syncPrice(PriceInformChannelDTO priceInformChannelDTO, String content) throws Exception;
}
