// Stand-in for the Taobao Open Platform (TOP) SDK's RpRefundReviewRequest (taobao.rp.refund.review).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.RpRefundReviewResponse;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams and check.
 */
@Data
public class RpRefundReviewRequest implements TaobaoRequest<RpRefundReviewResponse> {

    private Long refundId;
    private String operator;
    private String refundPhase;
    private Long refundVersion;
    private Boolean result;
    private String message;

    @Override
    public String getApiMethodName() {
        return "taobao.rp.refund.review";
    }
}
