// Stand-in for the Taobao Open Platform (TOP) SDK's ItemPriceUpdateResponse (answer of taobao.item.price.update).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.Item;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemPriceUpdateResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;

    private Item item;
}
