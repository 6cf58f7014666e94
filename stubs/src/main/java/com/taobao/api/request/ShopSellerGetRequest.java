// Stand-in for the Taobao Open Platform (TOP) SDK's ShopSellerGetRequest (taobao.shop.seller.get).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.ShopSellerGetResponse;

import lombok.Data;

@Data
public class ShopSellerGetRequest implements TaobaoRequest<ShopSellerGetResponse> {

    private String fields;

    @Override
    public String getApiMethodName() {
        return "taobao.shop.seller.get";
    }
}
