/*
 * Registers a Spring service that supplies the PDD channel code to the inherited price and stock
 * sync handling, adding no other behaviour.
 */
package com.calvatro.odts.channel.pdd.service;

import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.third.base.impl.AbstractSyncPriceStockManage;

import org.springframework.stereotype.Service;

@Service
public class PddPriceStockMessageHandler extends AbstractSyncPriceStockManage {
    @Override
    public String channelCode() {
        return OdtsChannelEnums.PDD.getChannelCode();
    }
}
