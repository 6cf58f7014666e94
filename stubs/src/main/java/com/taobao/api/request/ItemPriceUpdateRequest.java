// Stand-in for the Taobao Open Platform (TOP) SDK's ItemPriceUpdateRequest (taobao.item.price.update).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.ItemPriceUpdateResponse;

import lombok.Data;

@Data
public class ItemPriceUpdateRequest implements TaobaoRequest<ItemPriceUpdateResponse> {

    private Long numIid;
    private String price;
    /**
     * Comma separated, one a SKU; outer ids and prices go pairwise.
     */
    private String skuProperties;
    private String skuOuterIds;
    private String skuPrices;

    @Override
    public String getApiMethodName() {
        return "taobao.item.price.update";
    }
}
