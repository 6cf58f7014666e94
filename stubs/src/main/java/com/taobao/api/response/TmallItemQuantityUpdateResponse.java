// Stand-in for the Taobao Open Platform (TOP) SDK's TmallItemQuantityUpdateResponse (answer of tmall.item.quantity.update).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TmallItemQuantityUpdateResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;

    private String quantityUpdateResult;
}
