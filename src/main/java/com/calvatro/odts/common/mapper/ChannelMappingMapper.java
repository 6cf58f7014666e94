/*
 * Adds no methods to the generic BaseJdbcMapper operations for ChannelMappingPO rows keyed by
 * Long.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.common.model.po.ChannelMappingPO;

public interface ChannelMappingMapper extends BaseJdbcMapper<ChannelMappingPO, Long> {
}
