/*
 * Store mapping persistence: listing, single and batch insert, batch delete, paired authorization
 * count and list queries, checks for already-authorized third-party stores, and organization
 * lookups by order flag.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.dto.queryStore.response.StoreQueryStoreOrgInfoResponse;
import com.calvatro.odts.common.model.po.CheckAuthRepeatPO;
import com.calvatro.odts.common.model.po.StoreAuthMappingPO;
import com.calvatro.odts.common.model.vo.StoreMappingVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StoreMappingMapper {
    List<StoreMappingVo> listStoreMappingList(StoreMappingVo storeMappingVo);

    void insert(StoreMappingVo storeMappingVo);

    void batchInsert(@Param("record") List<StoreMappingVo> storeMappingVoList);

    void batchDelete(@Param("record") List<StoreMappingVo> storeMappingVoList);

    /**
     * Takes the same StoreAuthMappingPO filter as queryStoreApplicationAuthMappingList.
     */
    int queryStoreApplicationAuthMappingCount(StoreAuthMappingPO storeAuthMappingPO);

    List<StoreAuthMappingPO> queryStoreApplicationAuthMappingList(StoreAuthMappingPO storeAuthMappingPO);

    /**
     * Returns third-party channel store values already authorized under the given
     * CheckAuthRepeatPO.
     */
    List<String> queryHadAuthThirdChannelStore(CheckAuthRepeatPO checkAuthRepeatPO);

    /**
     * A single unannotated String can be referenced under any name by the statement, while the
     * next method binds it explicitly as orderFlag.
     */
    StoreQueryStoreOrgInfoResponse getMerchantIdByOrderFlag(String orderFlag);

    StoreQueryStoreOrgInfoResponse queryStoreOrgInfoByOrderFlag(@Param("orderFlag") String orderFlag);
}
