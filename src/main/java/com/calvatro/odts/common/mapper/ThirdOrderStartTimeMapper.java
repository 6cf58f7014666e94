package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.po.ThirdOrderStartTimePO;

/**
 * 三方订单拉单起始时间 (third_order_start_time).
 */
public interface ThirdOrderStartTimeMapper extends BaseMapper<ThirdOrderStartTimePO, Long> {
}
