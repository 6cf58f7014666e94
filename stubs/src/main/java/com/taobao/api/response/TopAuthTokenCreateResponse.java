// Stand-in for the Taobao Open Platform (TOP) SDK's TopAuthTokenCreateResponse (answer of taobao.top.auth.token.create).
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TopAuthTokenCreateResponse extends TaobaoResponse {

    private static final long serialVersionUID = 1L;

    /**
     * The token as JSON text: access_token, refresh_token, expire_time, taobao_user_nick.
     */
    private String tokenResult;
}
