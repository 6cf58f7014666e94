/*
 * Binds the shared price and stock sync flow to the JD channel by supplying its channel code; all
 * other behavior comes from the base class.
 */
package com.calvatro.odts.third.jd.service.impl;

import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.third.base.impl.AbstractSyncPriceStockManage;

import org.springframework.stereotype.Service;

@Service
public class JdPriceStockSyncManageImpl extends AbstractSyncPriceStockManage {

    @Override
    public String channelCode() {
        return OdtsChannelEnums.JD.getChannelCode();
    }
}
