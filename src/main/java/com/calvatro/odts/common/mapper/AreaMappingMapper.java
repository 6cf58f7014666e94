/*
 * MyBatis data access for area mappings, combining generic BaseMapper operations with list, count,
 * single and batch insert, batch delete, delete by id and update methods that mostly take an
 * AreaMappingVO.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.po.AreaMappingPO;
import com.calvatro.odts.common.model.vo.AreaMappingVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AreaMappingMapper extends BaseMapper<AreaMappingPO,Long> {

    List<AreaMappingVO> listAreaMappingList(AreaMappingVO areaMappingVO);

    /**
     * Takes the same AreaMappingVO filter as listAreaMappingList.
     */
    int countListAreaMpping(AreaMappingVO areaMappingVO);

    void insertAreaMapping(AreaMappingVO areaMappingVO);

    void batchInsertAreaMapping(@Param("record") List<AreaMappingVO> areaMappingVOList);

    void batchDeleteAreaMapping(@Param("record") List<AreaMappingVO> areaMappingVOList);

    void deleteAreaMapping(Long id);

    void updateAreaMapping(AreaMappingVO areaMappingVO);
}
