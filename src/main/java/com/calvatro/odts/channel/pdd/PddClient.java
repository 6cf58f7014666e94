/*
 * Sends requests to the PDD open platform through its SDK, keeping one SDK client per app key and
 * reusing it for every later call with that key. Each public method gets the client for the given
 * auth config. It then hands the request to LogHelper.logInvoke under a tag naming the channel and
 * mode, with a function that makes the SDK call with or without the access token. The synchronous
 * checked variants pass the result through checkResponse, which turns a platform error into a
 * business exception. The unchecked and asynchronous variants return what the SDK produced.
 */
package com.calvatro.odts.channel.pdd;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.PopBaseHttpResponse;
import com.pdd.pop.sdk.http.PopClient;
import com.pdd.pop.sdk.http.PopHttpClient;

import golog.util.LogHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import org.springframework.stereotype.Service;

/**
 * PDD 通用客户端
 *
 */
@Service
public class PddClient {
    
    /**
     * Keyed by app key only and shared by every caller of this singleton service, which is why a
     * concurrent map is used.
     */
    private final Map<String, PopClient> popClients = new ConcurrentHashMap<>();
    
    /**
     * The secret comes from the first auth seen for a key: a later auth with the same app key but
     * another secret still gets the earlier client, because computeIfAbsent builds only when the
     * key is absent.
     */
    private PopClient popClient(AuthConfigPO auth) {
        final String appSecret = auth.getAppSecret();
        return popClients.computeIfAbsent(auth.getAppKey(), (appKey) -> new PopHttpClient(appKey, appSecret));
    }
    
    /**
     * 同步请求接口（未检查响应结果）
     *
     * @param request 请求
     * @param auth 认证信息
     * @param <T> 响应类型
     * @return 响应
     */
    @SuppressWarnings("unchecked")
    public <T extends PopBaseHttpResponse> T syncInvokeWithoutCheck(PopBaseHttpRequest<T> request, AuthConfigPO auth) {
        // Returns the SDK response even when its error part is set, so callers must inspect
        // getErrorResponse themselves.
        return (T)LogHelper.logInvoke("PDD", request.getType(), ( req) -> popClient(auth).syncInvoke(req, auth.getAccessToken()), request);
    }
    
    /**
     * 同步请求接口
     *
     * @param request 请求
     * @param auth 认证信息
     * @param <T> 响应类型
     * @return 响应（已检查异常）
     */
    @SuppressWarnings("unchecked")
    public <T extends PopBaseHttpResponse> T syncInvoke(PopBaseHttpRequest<T> request, AuthConfigPO auth) {
        return (T)checkResponse(LogHelper.logInvoke("PDD", request.getType(), ( req) -> popClient(auth).syncInvoke(req, auth.getAccessToken()), request));
    }
    
    /**
     * 同步请求无 Token
     *
     * @param request 请求
     * @param auth 认证信息
     * @param <T> 响应类型
     * @return 响应（已检查异常）
     */
    @SuppressWarnings("unchecked")
    public <T extends PopBaseHttpResponse> T syncInvokeWithoutToken(PopBaseHttpRequest<T> request, AuthConfigPO auth) {
        // The method reference evaluates popClient(auth) at once, before logInvoke runs, and
        // targets the single-argument syncInvoke, so no access token is sent.
        return (T)checkResponse(LogHelper.logInvoke("PDD-W/O", request.getType(), popClient(auth)::syncInvoke, request));
    }
    
    /**
     * 异步请求接口
     *
     * @param request 请求
     * @param auth 认证信息
     * @param <T> 响应类型
     * @return 响应
     */
    @SuppressWarnings("unchecked")
    public <T extends PopBaseHttpResponse> Future<T> asyncInvoke(PopBaseHttpRequest<T> request, AuthConfigPO auth) {
        // No error check happens here or when the future completes, since checkFutrue returns the
        // future unchanged; the caller must read the error part after get().
        return checkFutrue(LogHelper.logInvoke("PDD-ASYNC", request.getType(), ( req) -> popClient(auth).asyncInvoke(req, auth.getAccessToken()), request));
    }
    
    /**
     * 异步请求无 Token
     *
     * @param request 请求
     * @param auth 认证信息
     * @param <T> 响应类型
     * @return 响应
     */
    @SuppressWarnings("unchecked")
    public <T extends PopBaseHttpResponse> Future<T> asyncInvokeWithoutToken(PopBaseHttpRequest<T> request, AuthConfigPO auth) {
        return checkFutrue(LogHelper.logInvoke("PDD-ASYNC-W/O", request.getType(), popClient(auth)::asyncInvoke, request));
    }
    
    private static <T extends PopBaseHttpResponse> T checkResponse(T response) {
        // Only an error part with a non-null error code counts as failure; an error part whose
        // code is null lets the response through.
        if (response.getErrorResponse() != null && response.getErrorResponse().getErrorCode() != null) {
            // The platform error travels as the cause of the business exception, so handlers can
            // reach the code and message through getError.
            throw OdyExceptionFactory.businessException(new PddClientException(response.getErrorResponse()), "140026");
        }
        return response;
    }
    
    private static <T extends PopBaseHttpResponse> Future<T> checkFutrue(Future<T> response) {
        return response;
    }
    
}
