// Stand-in for the Taobao Open Platform (TOP) SDK's ItemQuantityUpdateRequest (taobao.item.quantity.update).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.ItemQuantityUpdateResponse;

import lombok.Data;

@Data
public class ItemQuantityUpdateRequest implements TaobaoRequest<ItemQuantityUpdateResponse> {

    private Long numIid;
    /**
     * When set, the quantity is that of this SKU, else of the item.
     */
    private Long skuId;
    private Long quantity;

    @Override
    public String getApiMethodName() {
        return "taobao.item.quantity.update";
    }
}
