/*
 * MyBatis mapper for KSLogPO rows keyed by Long, adding an insert and a condition-map lookup to
 * BaseMapper.
 */
package com.calvatro.odts.order.oms.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.order.oms.model.po.KSLogPO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface KSLogMapper extends BaseMapper<KSLogPO, Long> {


  /**
   * 新增日志
   */
  Long create(KSLogPO log);



  List<KSLogPO> selectByTime(Map<String, Object> condition);
}
