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

    /**
     * Fetches the goods of every authorised shop of the channel and keeps each SKU not kept yet as
     * a third product of the shop's store (third product code: the channel SKU id; sku id: the
     * merchant code the SKU carries), not yet mapped to a store product.
     */
    void getAndSaveProductItems(String channelCode);

    /**
     * Maps the channel's unmapped third products to the store products whose code is their
     * merchant code, in the same store.
     */
    void autoMapProduct(String channelCode);


    String convertToProductOuterIdByProductId(String productId);

    /**
     * The third product mapping of this id, or null when there is none.
     */
    ThirdProductMappingParamDto getThirdProductMapping(Long id);
}
