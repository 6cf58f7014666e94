/*
 * Implements the logistics record service by passing each record to
 * ThirdPlatformLogisticsStatusCallbackRecordMapper. Each method turns the number of affected rows
 * into a boolean.
 */
package com.calvatro.odts.third.logistics.service.impl;

import com.calvatro.odts.common.mapper.ThirdPlatformLogisticsStatusCallbackRecordMapper;
import com.calvatro.odts.common.model.po.ThirdPlatformLogisticsStatusCallbackRecord;
import com.calvatro.odts.third.logistics.service.ThirdPlatformLogisticsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThirdPlatformLogisticsServiceImpl implements ThirdPlatformLogisticsService {
	@Autowired
	private ThirdPlatformLogisticsStatusCallbackRecordMapper mapper;

	@Override
	public boolean insertRecord(ThirdPlatformLogisticsStatusCallbackRecord logisticsStatusCallbackRecord) throws Exception{
		int count = mapper.insert(logisticsStatusCallbackRecord);
		// Any positive count means success; a count of 0 returns false instead of throwing.
		return count > 0;
	}

	@Override
	public boolean updatePushStatus(ThirdPlatformLogisticsStatusCallbackRecord logisticsStatusCallbackRecord) throws Exception {
		int count = mapper.updatePushStatus(logisticsStatusCallbackRecord);
		// For example, an update that matches no row returns 0 and so false, which the controller
		// does not check.
		return count > 0;
	}

}
