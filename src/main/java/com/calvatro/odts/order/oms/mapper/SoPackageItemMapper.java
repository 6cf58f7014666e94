/*
 * Mapper for SoPackageItemPO rows keyed by Long; every operation comes from BaseMapper.
 */
package com.calvatro.odts.order.oms.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.order.oms.model.po.SoPackageItemPO;

public interface SoPackageItemMapper extends BaseMapper<SoPackageItemPO, Long> {
}
