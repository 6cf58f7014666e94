// Stand-in for the Taobao Open Platform (TOP) SDK's TaobaoClient interface.
package com.taobao.api;

public interface TaobaoClient {

    /**
     * Runs one API call that needs no session (e.g. taobao.top.auth.token.create).
     */
    <T extends TaobaoResponse> T execute(TaobaoRequest<T> request) throws ApiException;

    /**
     * Runs one API call for the shop the session (access token) belongs to.
     */
    <T extends TaobaoResponse> T execute(TaobaoRequest<T> request, String session) throws ApiException;
}
