/*
 * Mapper for MqInvokeLogPO rows keyed by Long; add and its other operations come from BaseMapper.
 */
package com.calvatro.odts.order.oms.log.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.order.oms.log.model.MqInvokeLogPO;

public interface MqInvokeLogMapper extends BaseMapper<MqInvokeLogPO, Long> {
}
