// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): the client that sends a request to the platform.
package com.jd.open.api.sdk;

import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.AbstractResponse;

/**
 * Sends one request to the JD open platform and returns its response.
 */
public interface JdClient {

    <T extends AbstractResponse> T execute(JdRequest<T> request) throws Exception;
}
