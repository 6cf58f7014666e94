// Stand-in for the Taobao Open Platform (TOP) SDK's RpReturngoodsAgreeRequest (taobao.rp.returngoods.agree).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.RpReturngoodsAgreeResponse;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams and check.
 */
@Data
public class RpReturngoodsAgreeRequest implements TaobaoRequest<RpReturngoodsAgreeResponse> {

    private Long refundId;
    private Long refundVersion;
    private Long postFeeBearRole;
    private String refundPhase;

    @Override
    public String getApiMethodName() {
        return "taobao.rp.returngoods.agree";
    }
}
