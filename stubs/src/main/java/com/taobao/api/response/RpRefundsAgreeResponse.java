// Stand-in for the Taobao Open Platform (TOP) SDK's RpRefundsAgreeResponse (answer of taobao.rp.refunds.agree).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

public class RpRefundsAgreeResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;
}
