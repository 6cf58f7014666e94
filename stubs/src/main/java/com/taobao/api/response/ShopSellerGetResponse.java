// Stand-in for the Taobao Open Platform (TOP) SDK's ShopSellerGetResponse (answer of taobao.shop.seller.get).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.Shop;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ShopSellerGetResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;

    private Shop shop;
}
