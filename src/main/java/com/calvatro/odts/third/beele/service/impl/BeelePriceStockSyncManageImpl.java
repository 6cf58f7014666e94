/*
 * Spring service that plugs the Beele channel into AbstractSyncPriceStockManage by returning
 * BEELE's channel code from channelCode().
 */
package com.calvatro.odts.third.beele.service.impl;

import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.third.base.impl.AbstractSyncPriceStockManage;

import org.springframework.stereotype.Service;

@Service
public class BeelePriceStockSyncManageImpl extends AbstractSyncPriceStockManage {
    @Override
    public String channelCode() {
        return OdtsChannelEnums.BEELE.getChannelCode();
    }
}
