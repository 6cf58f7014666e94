// Stand-in for the Taobao Open Platform (TOP) SDK's TmallItemPriceUpdateResponse (answer of tmall.item.price.update).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TmallItemPriceUpdateResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;

    private String priceUpdateResult;
}
