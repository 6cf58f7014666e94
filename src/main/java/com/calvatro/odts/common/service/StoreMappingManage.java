/*
 * Declares store mapping maintenance and queries over StoreMappingVo, plus a paged auth-mapping
 * query and an org-info lookup keyed by an order flag string.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.dto.queryStore.response.StoreQueryStoreOrgInfoResponse;
import com.calvatro.odts.common.model.po.StoreAuthMappingPO;
import com.calvatro.odts.common.model.vo.StoreMappingVo;
import com.calvatro.odts.exception.BusinessException;
import com.calvatro.page.PageResult;

import java.util.List;

public interface StoreMappingManage {


    /**
     * Returns a plain list, not a page, for the given filter.
     */
    List<StoreMappingVo> listStoreMappingList(StoreMappingVo vo);

    void batchInsert(List<StoreMappingVo> cleanList);

    /**
     * Declares BusinessException, as does forceSaveOrUpdate below.
     */
    void saveOrUpdate(StoreMappingVo storeMappingVo)throws BusinessException;

    void forceSaveOrUpdate(StoreMappingVo storeMappingVo) throws BusinessException;

    PageResult<StoreAuthMappingPO> queryStoreApplicationAuthMapping(StoreAuthMappingPO vo);

    StoreQueryStoreOrgInfoResponse queryStoreOrgInfoByOrderFlag(String orderFlag);
}
