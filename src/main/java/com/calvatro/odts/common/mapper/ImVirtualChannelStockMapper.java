/*
 * Reads store stock rows as StoreStockDTO, filtered by a StoreStockDTO or by item ids.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.dto.StoreStockDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ImVirtualChannelStockMapper {
    List<StoreStockDTO> listStoreStockByCodesAndStoreId(StoreStockDTO storeStockDTO);

    List<StoreStockDTO> listCombineSubMpStock(@Param("itemIds") List<Long> itemIds);
}
