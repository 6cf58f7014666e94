/*
 * Declares the data-access mapper for AttributePO rows keyed by Long, adding no methods of its
 * own.
 */
package com.calvatro.odts.third.attribute.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.third.attribute.model.po.AttributePO;

public interface AttributeMapper extends BaseJdbcMapper<AttributePO, Long> {

}
