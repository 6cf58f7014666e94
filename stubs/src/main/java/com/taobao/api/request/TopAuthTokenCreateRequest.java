// Stand-in for the Taobao Open Platform (TOP) SDK's TopAuthTokenCreateRequest (taobao.top.auth.token.create).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.TopAuthTokenCreateResponse;

import lombok.Data;

@Data
public class TopAuthTokenCreateRequest implements TaobaoRequest<TopAuthTokenCreateResponse> {

    private String code;

    @Override
    public String getApiMethodName() {
        return "taobao.top.auth.token.create";
    }
}
