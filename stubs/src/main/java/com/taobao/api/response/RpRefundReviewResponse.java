// Stand-in for the Taobao Open Platform (TOP) SDK's RpRefundReviewResponse (answer of taobao.rp.refund.review).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

public class RpRefundReviewResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;
}
