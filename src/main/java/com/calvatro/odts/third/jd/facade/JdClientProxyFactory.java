/*
 * Wraps a platform SDK client in a JDK dynamic proxy so every call is timed, logged to the channel
 * invocation log and checked. An SDK exception becomes business exception 140095. A response whose
 * code is not "0" becomes business exception 140050, carrying the platform message and
 * description.
 */
package com.calvatro.odts.third.jd.facade;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Objects;
import com.jd.open.api.sdk.DefaultJdClient;
import com.jd.open.api.sdk.JdClient;
import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.AbstractResponse;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.log.LogHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.slf4j.Logger;

public class JdClientProxyFactory implements InvocationHandler {

    private static final Logger logger = LogUtils.getLogger(JdClientProxyFactory.class);
    // 原始的类型
    private JdClient jdClient;

    /**
     * Each call builds a new handler and underlying client, so its token and secret are fixed at
     * creation; a refreshed token needs a fresh proxy.
     */
    public static JdClient getJdClientProxy(AuthConfigPO authConfig) {
        return (JdClient) Proxy.newProxyInstance(
                JdClientProxyFactory.class.getClassLoader(),//加载接口的类加载器
                new Class[]{JdClient.class},//一组接口
                new JdClientProxyFactory(authConfig)//自定义的InvocationHandler
        );
    }

    private JdClientProxyFactory(AuthConfigPO authConfig) {
        jdClient = new DefaultJdClient(authConfig.getApplicationInfo().getApiUrl(), authConfig.getAccessToken(), authConfig.getAppKey(), authConfig.getAppSecret());
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        long start = System.currentTimeMillis();
        // Assumes every method called through the proxy takes a JdRequest as its first argument;
        // the request is needed again in the finally block for logging.
        JdRequest<?> req = (JdRequest<?>) args[0];
        Object response = null;
        AbstractResponse rsp;
        try {
            rsp = (AbstractResponse) method.invoke(jdClient, args);
            response = rsp;
            if(logger.isDebugEnabled()){
                logger.debug("京东请求[{}], 结果[{}].", JSON.toJSONString(req), JSON.toJSONString(rsp));
            }
        } catch (Exception e) {
            // Unwraps InvocationTargetException so the logged message is the SDK's own error
            // rather than the reflection wrapper's.
            response = (e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e).getMessage();
            throw OdyExceptionFactory.businessException(e, "140095");
        } finally {
            long end = System.currentTimeMillis();
            // Runs on success and failure alike. The duration is logged in seconds, so 1500 ms is
            // logged as 1.5.
            LogHelper.logChannelInvoke("JD-API",req.getApiMethod(),req,"200",response,(end-start)/1000.0);
        }
        // Reached only when the call succeeded, since the catch always throws. Guava's equal
        // treats a null code as a mismatch, so a null code also fails.
        if(!Objects.equal("0",rsp.getCode())){
            //传入京东返回的错误信息及中文描述
            throw OdyExceptionFactory.businessException("140050",rsp.getMsg(),rsp.getZhDesc());
        }
        return rsp;
    }

}
