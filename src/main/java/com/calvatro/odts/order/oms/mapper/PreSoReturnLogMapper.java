package com.calvatro.odts.order.oms.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.order.oms.model.po.PreSoReturnLogPO;

/**
 * PreSoReturnLogMapper是预退货查询接口mapper
 */
public interface PreSoReturnLogMapper extends BaseMapper<PreSoReturnLogPO, Long> {
}
