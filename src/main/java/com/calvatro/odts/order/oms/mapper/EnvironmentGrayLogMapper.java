package com.calvatro.odts.order.oms.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.order.oms.model.po.EnvironmentGrayLogPO;

/**
*  mapper
*/
public interface EnvironmentGrayLogMapper extends BaseMapper<EnvironmentGrayLogPO,Long> {

}
