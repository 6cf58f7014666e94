/*
 * A cglib subclass of OrderAPI that intercepts every method called on the proxy to time it and log
 * the channel invocation through LogHelper. When a three-argument beforeMethod call passes
 * through, its system parameters and application parameters are stored in thread-locals. A later
 * call on the same thread that is not beforeMethod, such as the outer API method finishing, then
 * logs the URL, parameters, status, result and duration, and clears the thread-locals. Without
 * those stored values, no log entry is written.
 */
package com.calvatro.odts.third.meituan.support;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.order.oms.log.LogHelper;
import com.sankuai.meituan.waimai.opensdk.api.OrderAPI;
import com.sankuai.meituan.waimai.opensdk.exception.ApiSysException;
import com.sankuai.meituan.waimai.opensdk.factory.URLFactory;
import com.sankuai.meituan.waimai.opensdk.util.ConvertUtil;
import com.sankuai.meituan.waimai.opensdk.util.SignGenerator;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;

import java.lang.reflect.Method;
import java.util.Map;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class MeituanOrderRequestAPILogProxy extends OrderAPI implements MethodInterceptor {

    /**
     * Parameters are stored per thread so that concurrent calls do not mix each other's values.
     */
    private static final ThreadLocal<Map<String, String>> LOCAL_SYSTEM_PARAM = new ThreadLocal<>();
    private static final ThreadLocal<Map<String, String>> LOCAL_APPLICATION_PARAM = new ThreadLocal<>();

    /**
     * Created lazily on the first getOrderApi call and then returned to every caller.
     */
    private static OrderAPI INSTANCE = null;

    public static OrderAPI getOrderApi() {
        if (INSTANCE == null) {
            INSTANCE = new MeituanOrderRequestAPILogProxy().getInstance();
        }
        return INSTANCE;
    }

    private MeituanOrderRequestAPILogProxy() {
        super();
    }

    /**
     * Enhancer creates a subclass of OrderAPI whose calls all go to this interceptor; the returned
     * proxy is a separate object from this instance, which serves only as the callback.
     */
    private OrderAPI getInstance() {
        final Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(OrderAPI.class);
        enhancer.setCallback(this);
        return (OrderAPI)enhancer.create();
    }

    @Override
    public Object intercept(Object obj, Method method, Object[] args, MethodProxy proxy) throws Throwable {
        String methodName = method.getName();
        // Captures parameters only when beforeMethod receives exactly three arguments, the first
        // being a SystemParam and the second a Map.
        if("beforeMethod".equals(methodName) && CollectionUtils.size(args) == 3 && args[0] instanceof SystemParam && args[1] instanceof Map) {
            LOCAL_SYSTEM_PARAM.set(ConvertUtil.convertSystemParamsToMap((SystemParam)args[0]));
            LOCAL_APPLICATION_PARAM.set((Map)args[1]);
        }
        // Elapsed time is measured in milliseconds and logged in seconds, for example 1250 ms
        // becomes 1.25.
        long start = System.currentTimeMillis();
        Object result = null;
        String status = "200";
        try {
            result = proxy.invokeSuper(obj, args);
            return result;
        } catch(Exception e) {
            // On failure the logged result becomes the exception message and the status becomes
            // 140102, and the caller receives a business exception with that code.
            result = e.getMessage();
            status = "140102";
            throw OdyExceptionFactory.businessException(e, "140102", new Object[0]);
        } finally {
            // Skipped for beforeMethod itself; clearing after logging means each logged call needs
            // a fresh beforeMethod on its thread.
            if(!"beforeMethod".equals(methodName) && LOCAL_SYSTEM_PARAM.get() != null && LOCAL_APPLICATION_PARAM.get() != null) {
                long end = System.currentTimeMillis();
                String url = generateUrl(methodName);

                // Falls back to the method name as the URL when URL generation returns null.
                LogHelper.logChannelInvoke("API", StringUtils.defaultString(url, methodName), getJsonObject(), status, result, (end - start) / 1000d);

                LOCAL_APPLICATION_PARAM.remove();
                LOCAL_SYSTEM_PARAM.remove();
            }
        }
    }

    private JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putAll(LOCAL_SYSTEM_PARAM.get());
        jsonObject.putAll(LOCAL_APPLICATION_PARAM.get());
        // Removes the appSecret entry so the secret is not written to the log.
        jsonObject.remove("appSecret");
        return jsonObject;
    }

    /**
     * Builds the URL prefix plus a signature over the stored parameters; any failure is logged and
     * null is returned.
     */
    private String generateUrl(String methodName) throws ApiSysException {
        try {
            String urlForGenSig = getUrlForGenSig(methodName);
            String sig = SignGenerator.genSig(urlForGenSig);
            return URLFactory.genUrlPrefix(methodName) + "?sig=" + sig;
        }catch (Exception e) {
            OdyExceptionFactory.log(e);
        }
        return null;
    }

    /**
     * Returns null if building the signing string fails; generateUrl then catches whatever that
     * leads to.
     */
    private String getUrlForGenSig(String methodName) {
        String urlForGenSig = null;
        try {
            urlForGenSig = URLFactory.genUrlForGenSig(methodName, LOCAL_SYSTEM_PARAM.get(), LOCAL_APPLICATION_PARAM.get());
        }catch (Exception e) {
            OdyExceptionFactory.log(e);
        }
        return urlForGenSig;
    }
}
