// Stand-in for the PDD SDK's answer to pdd.pop.auth.token.create (com.pdd.pop.sdk.http.api.pop.response): the token a shop's authorisation code was exchanged for.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddPopAuthTokenCreateResponse extends PopBaseHttpResponse {

    private PopAuthTokenCreateResponse popAuthTokenCreateResponse;

    @Data
    public static class PopAuthTokenCreateResponse {

        private String accessToken;

        private String refreshToken;

        /** Seconds since the epoch. */
        private Long expiresAt;

        /** Seconds. */
        private Long expiresIn;

        private String ownerId;

        private String ownerName;

    }

}
