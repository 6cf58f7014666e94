// Stand-in for the Taobao Open Platform (TOP) SDK's TmallItemQuantityUpdateRequest (tmall.item.quantity.update).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.TmallItemQuantityUpdateResponse;

import java.util.List;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams, getResponseClass and check methods.
 */
@Data
public class TmallItemQuantityUpdateRequest implements TaobaoRequest<TmallItemQuantityUpdateResponse> {

    private Long itemId;
    private Long itemQuantity;
    private List<UpdateSkuQuantity> skuQuantities;

    @Data
    public static class UpdateSkuQuantity {
        private Long skuId;
        private Long quantity;
        private String properties;
    }

    @Override
    public String getApiMethodName() {
        return "tmall.item.quantity.update";
    }
}
