// Stand-in for the PDD SDK's pdd.pop.auth.token.create call (com.pdd.pop.sdk.http.api.pop.request): exchanges the code a shop granted for an access token (no token needed).
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddPopAuthTokenCreateResponse;

import lombok.Getter;
import lombok.Setter;
import stubs.PddPlatform;

@Getter
@Setter
public class PddPopAuthTokenCreateRequest extends PopBaseHttpRequest<PddPopAuthTokenCreateResponse> {

    private String code;

    public PddPopAuthTokenCreateRequest() {
        super("pdd.pop.auth.token.create", PddPopAuthTokenCreateResponse.class);
    }

    @Override
    public PddPopAuthTokenCreateResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        // Exchanges the code with the in-memory PddPlatform, whereas the PDD SDK posts the request
        // to the platform over HTTP.
        PddPlatform.Shop granted = platform.exchangeCode(code);
        PddPopAuthTokenCreateResponse.PopAuthTokenCreateResponse body = new PddPopAuthTokenCreateResponse.PopAuthTokenCreateResponse();
        body.setAccessToken(granted.getAccessToken());
        body.setRefreshToken(granted.getRefreshToken());
        body.setExpiresAt(granted.getTokenExpiresAt());
        body.setExpiresIn(PddPlatform.tokenSeconds());
        body.setOwnerId(granted.getOwnerId());
        body.setOwnerName(granted.getOwnerName());
        PddPopAuthTokenCreateResponse response = new PddPopAuthTokenCreateResponse();
        response.setPopAuthTokenCreateResponse(body);
        return response;
    }

}
