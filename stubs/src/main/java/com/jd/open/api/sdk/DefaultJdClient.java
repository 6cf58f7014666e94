// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): the client, answered by the in-memory JD platform stubs.JdPlatform.
package com.jd.open.api.sdk;

import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.AbstractResponse;

import stubs.JdPlatform;

/**
 * A client of one shop's authorization (server address, access token, app key and secret). Each request is
 * answered by {@link JdPlatform}, the stand-in of the platform, which keeps the wares, SKUs, prices, stock and
 * shipments in memory.
 */
public class DefaultJdClient implements JdClient {

    private final String serverUrl;

    private final String accessToken;

    private final String appKey;

    private final String appSecret;

    public DefaultJdClient(String serverUrl, String accessToken, String appKey, String appSecret) {
        this.serverUrl = serverUrl;
        this.accessToken = accessToken;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public <T extends AbstractResponse> T execute(JdRequest<T> request) throws Exception {
        return JdPlatform.execute(serverUrl, accessToken, appKey, appSecret, request);
    }
}
