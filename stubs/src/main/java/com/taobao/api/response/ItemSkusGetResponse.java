// Stand-in for the Taobao Open Platform (TOP) SDK's ItemSkusGetResponse (answer of taobao.item.skus.get).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.Sku;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemSkusGetResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;

    private List<Sku> skus;
}
