/*
 * Declares nothing beyond generic BaseMapper operations for ThirdOrderReturnAlarm rows.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.po.ThirdOrderReturnAlarm;

import org.springframework.stereotype.Repository;

@Repository
public interface ThirdOrderReturnAlarmMapper extends BaseMapper<ThirdOrderReturnAlarm, Long> {

}
