/*
 * Binds the shared price-and-stock sync flow of AbstractSyncPriceStockManage to a single channel
 * by returning that channel's code from OdtsChannelEnums.
 */
package com.calvatro.odts.third.tmall.service.impl;

import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.third.base.impl.AbstractSyncPriceStockManage;

import org.springframework.stereotype.Service;

@Service
public class TmallPriceStockSyncManageImpl extends AbstractSyncPriceStockManage {
    @Override
    public String channelCode() {
        return OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode();
    }
}
