/*
 * Declares lookup by a Long id, plus insert and update of ThirdRegionPO values, each of which may
 * throw Exception.
 */
package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.po.ThirdRegionPO;

public interface ThirdRegionService {

	public ThirdRegionPO selectThirdRegionByThirdRegionId(Long deliveryCode) throws Exception;

	public void insert(ThirdRegionPO thirdRegionPO) throws Exception;

	public void update(ThirdRegionPO thirdRegionPO) throws Exception;
}
