// Stand-in for the Taobao Open Platform (TOP) SDK's TmallItemPriceUpdateRequest (tmall.item.price.update).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.TmallItemPriceUpdateResponse;

import java.util.List;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams, getResponseClass and check methods.
 */
@Data
public class TmallItemPriceUpdateRequest implements TaobaoRequest<TmallItemPriceUpdateResponse> {

    private Long itemId;
    private String itemPrice;
    private List<UpdateSkuPrice> skuPrices;

    @Data
    public static class UpdateSkuPrice {
        private Long skuId;
        private String price;
        private String properties;
    }

    @Override
    public String getApiMethodName() {
        return "tmall.item.price.update";
    }
}
