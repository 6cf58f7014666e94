package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.dto.PopProductItem;
import com.calvatro.odts.common.model.dto.ThirdProductMappingParamDto;

import java.util.List;

public interface ThirdProductMappingService {

    /**
     * Saves product mappings for one shop, keyed by channel code and shop id and tagged with
     * sourceNo.
     */
    void saveStoreProductMapping(List<PopProductItem> popProductItems,String channelCode,String shopId,String sourceNo);


    String convertToProductOuterIdByProductId(String productId);

    /**
     * The third product mapping of this id, or null when there is none.
     */
    ThirdProductMappingParamDto getThirdProductMapping(Long id);
}
