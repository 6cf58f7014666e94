/*
 * Spring service that plugs the Taobao channel into the shared price and stock sync base class by
 * supplying only the Taobao channel code.
 */
package com.calvatro.odts.third.taobao.service.impl;

import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.third.base.impl.AbstractSyncPriceStockManage;

import org.springframework.stereotype.Service;

/**
 * 淘宝渠道价格库存同步
 */
@Service
public class TaobaoPriceStockSyncManageImpl extends AbstractSyncPriceStockManage {

    @Override
    public String channelCode() {
        return OdtsChannelEnums.TAO_BAO.getChannelCode();
    }
}
