/*
 * Binds the inherited price and stock sync to the JDDJ channel by returning its channel code.
 */
package com.calvatro.odts.third.jddj.service.impl;

import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.third.base.impl.AbstractSyncPriceStockManage;

import org.springframework.stereotype.Service;

@Service
public class JddjPriceStockSyncManageImpl extends AbstractSyncPriceStockManage {

	@Override
	public String channelCode() {
		return OdtsChannelEnums.JDDJ.getChannelCode();
	}
}
