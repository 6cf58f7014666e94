package com.calvatro.odts.common.mapper;

import com.github.pagehelper.Page;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryLinkDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryMappingQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryMappingRelationDTO;
import com.calvatro.odts.common.model.po.ThirdBackendCategoryMappingPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Persistence for links between third-party backend categories and mappings: primary-key CRUD,
 * batch insert and update, an insert-on-duplicate batch, id-list lookup, PageHelper-paged relation
 * queries and link lookup.
 */
public interface ThirdBackendCategoryMappingMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ThirdBackendCategoryMappingPO record);

    int insertSelective(ThirdBackendCategoryMappingPO record);

    ThirdBackendCategoryMappingPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ThirdBackendCategoryMappingPO record);

    int updateByPrimaryKey(ThirdBackendCategoryMappingPO record);

    int updateBatch(List<ThirdBackendCategoryMappingPO> list);

    int updateBatchSelective(List<ThirdBackendCategoryMappingPO> list);

    int batchInsert(@Param("list") List<ThirdBackendCategoryMappingPO> list);

    /**
     * Binds its list as list, the same key batchInsert uses.
     */
    void batchInsertOnDuplicateMapping(@Param("list") List<ThirdBackendCategoryMappingPO> list);

    /**
     * The statement reads the id list as ids even though the Java argument is mappingIds.
     */
    List<ThirdBackendCategoryMappingPO> listByIds(@Param("ids") List<Long> mappingIds);

    /**
     * The PageHelper Page carries totals only if paging was started before the call, and filter
     * fields are read as queryDTO-prefixed properties.
     */
    Page<ThirdCategoryMappingRelationDTO> selectByThirdCategoryCodes(@Param("queryDTO") ThirdCategoryMappingQueryDTO queryDTO);

    /**
     * The argument is bound as linkDTO, so statement properties use that prefix and not the Java
     * name queryDTO.
     */
    List<ThirdBackendCategoryMappingPO> queryLink(@Param("linkDTO") ThirdBackendCategoryLinkDTO queryDTO);
}
