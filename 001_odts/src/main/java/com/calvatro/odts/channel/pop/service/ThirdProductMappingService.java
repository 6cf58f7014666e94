package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.dto.PopProductItem;

import java.util.List;

public interface ThirdProductMappingService {

    /**
     * Saves product mappings for one shop, keyed by channel code and shop id and tagged with
     * sourceNo.
     */
    void saveStoreProductMapping(List<PopProductItem> popProductItems,String channelCode,String shopId,String sourceNo);


    String convertToProductOuterIdByProductId(String productId);
}
