/*
 * Declares two paged queries over store authorization mappings; only the application-auth query
 * declares a checked Exception.
 */
package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.vo.StoreAuthMapping;
import com.calvatro.page.PageResult;

public interface StoreAuthMappingManage  {

    /**
     * The filter and the page results share the StoreAuthMapping type.
     */
    PageResult<StoreAuthMapping> queryStoreAuthMapping(StoreAuthMapping storeAuthMappingVo);

    PageResult<StoreApplicationAuthOutDTO> queryStoreApplicationAuthList(StoreApplicationAuthInDTO inDTO) throws Exception;
}
