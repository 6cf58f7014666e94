/*
 * Paired count and list queries over store authorization mappings and store application
 * authorizations.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.vo.StoreAuthMapping;

import java.util.List;

public interface StoreAuthMappingMapper {

    List<StoreAuthMapping> queryStoreAuthMappingList(StoreAuthMapping storeAuthMapping);

    /**
     * Takes the same StoreAuthMapping filter as queryStoreAuthMappingList, so a caller can page
     * the list against this total.
     */
    int queryStoreAuthMappingCount(StoreAuthMapping storeAuthMapping);

    /**
     * Pairs with queryStoreApplicationAuthList through the shared StoreApplicationAuthInDTO input.
     */
    int queryStoreApplicationAuthCount(StoreApplicationAuthInDTO storeApplicationAuthInDTO);

    List<StoreApplicationAuthOutDTO> queryStoreApplicationAuthList(StoreApplicationAuthInDTO storeApplicationAuthInDTO);
}
