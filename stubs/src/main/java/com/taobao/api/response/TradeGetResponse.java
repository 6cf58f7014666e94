// Stand-in for the Taobao Open Platform (TOP) SDK's TradeGetResponse (answer of taobao.trade.get).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.Trade;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TradeGetResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;

    private Trade trade;
}
