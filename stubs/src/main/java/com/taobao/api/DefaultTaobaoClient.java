// Stand-in for the Taobao Open Platform (TOP) SDK's DefaultTaobaoClient: answers from the in-memory platform
// of stubs.TopPlatform instead of the gateway at the server URL.
package com.taobao.api;

import stubs.TopPlatform;

public class DefaultTaobaoClient implements TaobaoClient {

    private final String appKey;

    private final String appSecret;

    public DefaultTaobaoClient(String serverUrl, String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public <T extends TaobaoResponse> T execute(TaobaoRequest<T> request) throws ApiException {
        return execute(request, null);
    }

    @Override
    public <T extends TaobaoResponse> T execute(TaobaoRequest<T> request, String session) throws ApiException {
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            throw new ApiException("29", "Invalid app Key");
        }
        return TopPlatform.execute(request, session);
    }
}
