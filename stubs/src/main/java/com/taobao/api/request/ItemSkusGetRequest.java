// Stand-in for the Taobao Open Platform (TOP) SDK's ItemSkusGetRequest (taobao.item.skus.get).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.ItemSkusGetResponse;

import lombok.Data;

@Data
public class ItemSkusGetRequest implements TaobaoRequest<ItemSkusGetResponse> {

    private String fields;
    /**
     * Item ids, comma separated.
     */
    private String numIids;

    @Override
    public String getApiMethodName() {
        return "taobao.item.skus.get";
    }
}
