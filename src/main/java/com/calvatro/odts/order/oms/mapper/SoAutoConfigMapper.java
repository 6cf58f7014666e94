/*
 * Mapper for SoAutoConfigPO rows keyed by Long; every operation comes from BaseJdbcMapper.
 */
package com.calvatro.odts.order.oms.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.order.oms.model.po.SoAutoConfigPO;

public interface SoAutoConfigMapper extends BaseJdbcMapper<SoAutoConfigPO, Long> {

}
