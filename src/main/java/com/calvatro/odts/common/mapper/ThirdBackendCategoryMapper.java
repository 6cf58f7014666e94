package com.calvatro.odts.common.mapper;

import com.github.pagehelper.Page;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryChannelDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryDTO;
import com.calvatro.odts.common.model.dto.ThirdBackendCategoryQueryDTO;
import com.calvatro.odts.common.model.dto.ThirdCategoryChannelQueryDTO;
import com.calvatro.odts.common.model.po.ThirdBackendCategoryPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Third-party backend category persistence: primary-key CRUD, batch insert and update, deletion by
 * channel code, PageHelper-paged queries and marking a category as mapped.
 */
public interface ThirdBackendCategoryMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ThirdBackendCategoryPO record);

    int insertSelective(ThirdBackendCategoryPO record);

    ThirdBackendCategoryPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ThirdBackendCategoryPO record);

    int updateByPrimaryKey(ThirdBackendCategoryPO record);

    int updateBatch(List<ThirdBackendCategoryPO> list);

    int updateBatchSelective(List<ThirdBackendCategoryPO> list);

    /**
     * Binds the list as list explicitly, so the statement reads the same key as updateBatch.
     */
    int batchInsert(@Param("list") List<ThirdBackendCategoryPO> list);

    void deleteDataSelective(@Param("channelCode") String channelCode);

    int batchInsertOnDuplicate4MTLS(@Param("list") List<ThirdBackendCategoryPO> list);

    /**
     * PageHelper fills the Page totals only if paging was started on the calling thread before
     * this query.
     */
    public Page<ThirdBackendCategoryDTO> page(ThirdBackendCategoryQueryDTO thirdBackendCategoryQueryDTO);

    public List<ThirdBackendCategoryDTO> listByChannelCode(@Param("channelCode") String channelCode);

    Page<ThirdBackendCategoryChannelDTO> listCategoryChannel(@Param("queryDTO") ThirdCategoryChannelQueryDTO queryDTO);

    /**
     * Takes a category id bound as id.
     */
    void updateIsMappingByThirdCategoryId(@Param("id") Long id);
}
