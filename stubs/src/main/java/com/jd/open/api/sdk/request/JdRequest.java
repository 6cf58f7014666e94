// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): a request of the platform API.
package com.jd.open.api.sdk.request;

import com.jd.open.api.sdk.response.AbstractResponse;

/**
 * One request of the JD open platform API, answered by a response of type T.
 */
public interface JdRequest<T extends AbstractResponse> {

    /**
     * The name of the API method, e.g. {@code jingdong.ware.read.searchWare4Valid}.
     */
    String getApiMethod();
}
