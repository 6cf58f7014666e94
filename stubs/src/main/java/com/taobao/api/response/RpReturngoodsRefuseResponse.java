// Stand-in for the Taobao Open Platform (TOP) SDK's RpReturngoodsRefuseResponse (answer of taobao.rp.returngoods.refuse).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

public class RpReturngoodsRefuseResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;
}
