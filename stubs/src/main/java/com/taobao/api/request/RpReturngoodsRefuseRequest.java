// Stand-in for the Taobao Open Platform (TOP) SDK's RpReturngoodsRefuseRequest (taobao.rp.returngoods.refuse).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.RpReturngoodsRefuseResponse;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams and check.
 */
@Data
public class RpReturngoodsRefuseRequest implements TaobaoRequest<RpReturngoodsRefuseResponse> {

    private Long refundId;
    private String refundPhase;
    private Long refundVersion;
    private Long refuseReasonId;

    @Override
    public String getApiMethodName() {
        return "taobao.rp.returngoods.refuse";
    }
}
