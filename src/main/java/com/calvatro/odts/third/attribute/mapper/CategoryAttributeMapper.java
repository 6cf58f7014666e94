/*
 * Declares the data-access mapper for CategoryAttributePO rows keyed by Long, with only the
 * operations inherited from the base mapper.
 */
package com.calvatro.odts.third.attribute.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.third.attribute.model.po.CategoryAttributePO;

public interface CategoryAttributeMapper extends BaseJdbcMapper<CategoryAttributePO, Long> {

}
