// Stand-in for the Taobao Open Platform (TOP) SDK's RefundMessagesGetRequest (taobao.refund.messages.get).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.RefundMessagesGetResponse;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams and check.
 */
@Data
public class RefundMessagesGetRequest implements TaobaoRequest<RefundMessagesGetResponse> {

    private String fields;
    private Long refundId;
    private Long pageNo;
    private Long pageSize;

    @Override
    public String getApiMethodName() {
        return "taobao.refund.messages.get";
    }
}
