/*
 * Wraps a DefaultTaobaoClient, built from an auth config's API URL, app key and secret, in a JDK
 * proxy that implements TaobaoClient. Every client call therefore runs through invoke, which
 * forwards it, debug-logs the request and response, and records a channel-invoke log entry with
 * the elapsed seconds.
 */
package com.calvatro.odts.third.taobao.facade;

import com.alibaba.fastjson.JSON;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.log.LogHelper;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.TaobaoClient;
import com.taobao.api.TaobaoRequest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.slf4j.Logger;

/**
 * A dynamic proxy over TaobaoClient that times and logs every call. Errors the platform answers
 * with stay in the response for the caller to read; an exception of the call passes unchanged.
 */
public class TaobaoClientProxyFactory implements InvocationHandler {

    private static final Logger logger = LogUtils.getLogger(TaobaoClientProxyFactory.class);
    // 原始的类型
    private TaobaoClient taobaoClient;

    /**
     * Each call builds a new underlying client; the proxy implements only TaobaoClient, so callers
     * use it through that interface.
     */
    public static TaobaoClient getTaobaoClientProxy(AuthConfigPO authConfig) {
        return (TaobaoClient) Proxy.newProxyInstance(
                TaobaoClientProxyFactory.class.getClassLoader(),//加载接口的类加载器
                new Class[]{TaobaoClient.class},//一组接口
                new TaobaoClientProxyFactory(authConfig)//自定义的InvocationHandler
        );
    }

    private TaobaoClientProxyFactory(AuthConfigPO authConfig) {
        taobaoClient = new DefaultTaobaoClient(authConfig.getApplicationInfo().getApiUrl(), authConfig.getAppKey(), authConfig.getAppSecret());
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        long start = System.currentTimeMillis();
        // Precondition: every proxied method takes the TaobaoRequest as its first argument, whose
        // api method name labels the log entry.
        TaobaoRequest<?> req = (TaobaoRequest<?>) args[0];
        Object response = null;
        try {
            // Reflection wraps anything the client throws in InvocationTargetException, which is
            // handled below.
            response = method.invoke(taobaoClient, args);
            if (logger.isDebugEnabled()) {
                logger.debug("淘宝请求[{}], 结果[{}].", JSON.toJSONString(req), JSON.toJSONString(response));
            }
            return response;
        } catch (InvocationTargetException e) {
            // The client's exception message becomes the logged response, and the exception itself
            // is rethrown, so callers see the client's own exception rather than the reflection
            // wrapper.
            response = e.getTargetException().getMessage();
            throw e.getTargetException();
        } finally {
            long end = System.currentTimeMillis();
            // Runs on success and failure alike; status is passed as "200", and the duration is
            // milliseconds divided by 1000.0, so 1530 ms logs 1.53.
            LogHelper.logChannelInvoke("TOP-API", req.getApiMethodName(), req, "200", response, (end - start) / 1000.0);
        }
    }

}
