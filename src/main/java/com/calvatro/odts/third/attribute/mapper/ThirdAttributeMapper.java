/*
 * Declares the data-access mapper for ThirdAttributePO rows keyed by Long, adding one lookup to
 * the base operations.
 */
package com.calvatro.odts.third.attribute.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.third.attribute.model.po.ThirdAttributePO;
import com.calvatro.odts.third.attribute.model.vo.NewThirdAttributeVO;

public interface ThirdAttributeMapper extends BaseJdbcMapper<ThirdAttributePO, Long> {


    /**
     * Returns a NewThirdAttributeVO for the given id rather than the persisted ThirdAttributePO
     * row.
     */
    NewThirdAttributeVO queryThirdAttributeInfoById(Long dtsThirdAttributeId);
}
