/*
 * Declares the data-access mapper for ThirdAttributeValueMappingPO rows keyed by Long, adding one
 * delete and one filtered listing to the base operations.
 */
package com.calvatro.odts.third.attribute.mapper;

import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.odts.third.attribute.model.po.ThirdAttributeValueMappingPO;
import com.calvatro.odts.third.attribute.model.vo.NewThirdAttributeValueMappingVO;
import com.calvatro.odts.third.attribute.model.vo.ThirdAttributeValueMappingVO;

import java.util.List;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
public interface ThirdAttributeValueMappingMapper extends BaseJdbcMapper<ThirdAttributeValueMappingPO, Long> {
    /**
     * Takes a Long id and returns void, so callers get no count of the affected rows.
     */
    void delAttributeValueByThirdAttId(Long id);

    /**
     * Criteria arrive as a NewThirdAttributeValueMappingVO, and results come back as
     * ThirdAttributeValueMappingVO objects rather than persisted rows.
     */
    List<ThirdAttributeValueMappingVO> listValueMappings(NewThirdAttributeValueMappingVO amvBO);
}
