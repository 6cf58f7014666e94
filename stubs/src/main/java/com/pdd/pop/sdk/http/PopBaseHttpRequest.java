// Stand-in for the PDD SDK's request base (com.pdd.pop.sdk.http): one call of the PDD open platform.
package com.pdd.pop.sdk.http;

import stubs.PddPlatform;

/**
 * A call of the platform, named by its type (e.g. {@code pdd.goods.list.get}), answered with T.
 */
public abstract class PopBaseHttpRequest<T extends PopBaseHttpResponse> {

    private final String type;

    private final Class<T> responseClass;

    protected PopBaseHttpRequest(String type, Class<T> responseClass) {
        this.type = type;
        this.responseClass = responseClass;
    }

    public String getType() {
        return type;
    }

    public Class<T> getResponseClass() {
        return responseClass;
    }

    /**
     * Answers this call from the platform's state.
     *
     * @param shop the shop the access token belongs to, null when none was sent or it is unknown
     * @throws PddPlatform.PlatformException when the platform refuses the call
     */
    public abstract T answer(PddPlatform platform, PddPlatform.Shop shop);

}
