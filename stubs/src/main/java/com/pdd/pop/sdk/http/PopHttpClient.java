// Stand-in for the PDD SDK's HTTP client (com.pdd.pop.sdk.http): answers from the in-memory PDD platform of stubs.PddPlatform.
package com.pdd.pop.sdk.http;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import stubs.PddPlatform;

/**
 * Sends each request to the PDD platform stand-in. A refusal of the platform comes back as a response
 * that carries only its {@link PopBaseHttpResponse.ErrorResponse}, as the platform answers it.
 */
public class PopHttpClient implements PopClient {

    private final String clientId;

    private final String clientSecret;

    public PopHttpClient(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public <T extends PopBaseHttpResponse> T syncInvoke(PopBaseHttpRequest<T> request) {
        return syncInvoke(request, null);
    }

    @Override
    public <T extends PopBaseHttpResponse> T syncInvoke(PopBaseHttpRequest<T> request, String accessToken) {
        PddPlatform platform = PddPlatform.get();
        synchronized (platform) {
            try {
                if (clientId == null || clientId.isEmpty() || clientSecret == null || clientSecret.isEmpty()) {
                    throw new PddPlatform.PlatformException(10001, "client_id或client_secret为空");
                }
                return request.answer(platform, platform.shopOf(accessToken));
            } catch (PddPlatform.PlatformException e) {
                T response;
                try {
                    response = request.getResponseClass().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
                PopBaseHttpResponse.ErrorResponse error = new PopBaseHttpResponse.ErrorResponse();
                error.setErrorCode(e.getCode());
                error.setErrorMsg(e.getMessage());
                response.setErrorResponse(error);
                return response;
            }
        }
    }

    @Override
    public <T extends PopBaseHttpResponse> Future<T> asyncInvoke(PopBaseHttpRequest<T> request) {
        return asyncInvoke(request, null);
    }

    @Override
    public <T extends PopBaseHttpResponse> Future<T> asyncInvoke(PopBaseHttpRequest<T> request, String accessToken) {
        return CompletableFuture.supplyAsync(() -> syncInvoke(request, accessToken));
    }

}
