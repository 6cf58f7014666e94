// Stand-in for the Taobao Open Platform (TOP) SDK's RefundMessagesGetResponse (answer of taobao.refund.messages.get).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.RefundMessage;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RefundMessagesGetResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;

    private Long totalResults;

    private List<RefundMessage> refundMessages;
}
