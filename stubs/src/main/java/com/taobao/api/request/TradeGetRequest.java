// Stand-in for the Taobao Open Platform (TOP) SDK's TradeGetRequest (taobao.trade.get).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.TradeGetResponse;

import lombok.Data;

@Data
public class TradeGetRequest implements TaobaoRequest<TradeGetResponse> {

    private String fields;
    private Long tid;

    @Override
    public String getApiMethodName() {
        return "taobao.trade.get";
    }
}
