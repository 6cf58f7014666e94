/*
 * Mapper for SoItemPO rows keyed by Long; every operation comes from BaseMapper.
 */
package com.calvatro.odts.order.oms.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.order.oms.model.po.SoItemPO;

public interface SoItemMapper extends BaseMapper<SoItemPO, Long> {
}
