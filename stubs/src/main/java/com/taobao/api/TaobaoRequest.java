// Stand-in for the Taobao Open Platform (TOP) SDK's TaobaoRequest: one API call and the response type it gets.
package com.taobao.api;

public interface TaobaoRequest<T extends TaobaoResponse> {

    /**
     * TOP method name, e.g. "taobao.items.onsale.get".
     */
    String getApiMethodName();
}
