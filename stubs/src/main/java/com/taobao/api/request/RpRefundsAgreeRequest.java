// Stand-in for the Taobao Open Platform (TOP) SDK's RpRefundsAgreeRequest (taobao.rp.refunds.agree).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.RpRefundsAgreeResponse;

import lombok.Data;

@Data
public class RpRefundsAgreeRequest implements TaobaoRequest<RpRefundsAgreeResponse> {

    private String code;
    /**
     * "refundId|amountInCents|version[|phase]", comma separated.
     */
    private String refundInfos;

    @Override
    public String getApiMethodName() {
        return "taobao.rp.refunds.agree";
    }
}
