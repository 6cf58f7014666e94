// Stand-in for the Taobao Open Platform (TOP) SDK's RefundsReceiveGetResponse (answer of taobao.refunds.receive.get).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.Refund;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RefundsReceiveGetResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;

    private Long totalResults;

    private Boolean hasNext;

    private List<Refund> refunds;
}
