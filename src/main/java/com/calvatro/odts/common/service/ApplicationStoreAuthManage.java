package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.vo.AreaMappingVO;
import com.calvatro.odts.common.model.vo.AuthConfigVO;
import com.calvatro.page.PageResult;

import java.util.List;

/**
 * These are read queries over store-to-appKey authorisation, area mappings and granted auth
 * configs. Every method declares Exception, so callers must handle or rethrow it.
 */
public interface ApplicationStoreAuthManage {

    /**
     * 查询门店-Appkey授权
     *
     * @param inDTO
     * @return
     * @throws Exception
     */
    PageResult<StoreApplicationAuthOutDTO> queryStoreApplicationAuthList(StoreApplicationAuthInDTO inDTO) throws Exception;

    /**
     * 查询区域映射列表
     *
     * @param areaMappingVO 过滤条件
     * @return 区域映射列表
     * @throws Exception
     */
    List<AreaMappingVO> queryAreaMappingList(AreaMappingVO areaMappingVO) throws Exception;

    /**
     * 查询已授权列表
     *
     * @param authConfigVO
     * @return
     * @throws Exception
     */
    List<AuthConfigVO> queryAuthConfigList(AuthConfigVO authConfigVO) throws Exception;
}
