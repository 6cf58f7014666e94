/*
 * Temporary product mapping persistence: batch insert-ignore of mapping DTOs, store lookups by id
 * or code, paged mapping listing, and marking one mapping row by id.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.dto.TempProductMappingDTO;
import com.calvatro.odts.common.model.po.ThirdProductMappingPO;
import com.calvatro.odts.common.model.vo.TempProductMappingVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface TempProductMappingMapper {

    /**
     * For an insert statement, MyBatis returns the affected row count as this int.
     */
    int batchInsertIgnore(List<TempProductMappingDTO> tempProductMappingList);

    /**
     * The boxed Integer lets a missing store come back as null rather than failing on a primitive.
     */
    Integer getStoreType(Long storeId);

    String getChannelCodeByStoreId(Long storeId);

    List<ThirdProductMappingPO> getNeedMapping(Long storeId);

    /**
     * Returns null when no store matches the code, so callers must check before using the id.
     */
    Long getStoreIdByStoreCode(String storeCode);

    /**
     * Filters by one channel code and a list of sku values bound as channelCode and skuList.
     */
    List<TempProductMappingDTO> getTempProductMapping(@Param("channelCode") String channelCode, @Param("skuList") List<String> skuList);

    /**
     * Shares the TempProductMappingVO filter with listTempProductMappingList.
     */
    int countTempProductMapping(TempProductMappingVO tempProductMappingVO);

    List<TempProductMappingVO> listTempProductMappingList(TempProductMappingVO tempProductMappingVO);

    int updateStatusSync(Long id);
}
