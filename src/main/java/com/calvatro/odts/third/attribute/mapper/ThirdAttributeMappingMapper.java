/*
 * Declares the data-access mapper for ThirdAttributeMappingPO rows keyed by Long, adding nothing
 * to the base mapper.
 */
package com.calvatro.odts.third.attribute.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.third.attribute.model.po.ThirdAttributeMappingPO;

public interface ThirdAttributeMappingMapper extends BaseJdbcMapper<ThirdAttributeMappingPO, Long> {

}
