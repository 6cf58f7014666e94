// Stand-in for the Taobao Open Platform (TOP) SDK's RefundRefuseResponse (answer of taobao.refund.refuse).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

public class RefundRefuseResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;
}
