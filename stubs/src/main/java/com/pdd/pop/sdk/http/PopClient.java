// Stand-in for the PDD SDK's client interface (com.pdd.pop.sdk.http): calls to the PDD open platform.
package com.pdd.pop.sdk.http;

import java.util.concurrent.Future;

/**
 * A client of the PDD open platform. The variants without access token serve the calls the platform
 * answers without a shop's authorisation.
 */
public interface PopClient {

    <T extends PopBaseHttpResponse> T syncInvoke(PopBaseHttpRequest<T> request);

    <T extends PopBaseHttpResponse> T syncInvoke(PopBaseHttpRequest<T> request, String accessToken);

    <T extends PopBaseHttpResponse> Future<T> asyncInvoke(PopBaseHttpRequest<T> request);

    <T extends PopBaseHttpResponse> Future<T> asyncInvoke(PopBaseHttpRequest<T> request, String accessToken);

}
