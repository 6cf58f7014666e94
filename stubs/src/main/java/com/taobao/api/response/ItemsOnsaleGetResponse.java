// Stand-in for the Taobao Open Platform (TOP) SDK's ItemsOnsaleGetResponse (answer of taobao.items.onsale.get).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.Item;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemsOnsaleGetResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;

    private Long totalResults;

    private List<Item> items;
}
