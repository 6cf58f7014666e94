// Stand-in for the Taobao Open Platform (TOP) SDK's RpReturngoodsAgreeResponse (answer of taobao.rp.returngoods.agree).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

public class RpReturngoodsAgreeResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;
}
