// Stand-in for the Taobao Open Platform (TOP) SDK's RefundRefuseRequest (taobao.refund.refuse).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.RefundRefuseResponse;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams and check.
 */
@Data
public class RefundRefuseRequest implements TaobaoRequest<RefundRefuseResponse> {

    private Long refundId;
    private String refuseMessage;
    private Long tid;
    private String refundPhase;
    private Long refundVersion;
    private Long refuseReasonId;

    @Override
    public String getApiMethodName() {
        return "taobao.refund.refuse";
    }
}
