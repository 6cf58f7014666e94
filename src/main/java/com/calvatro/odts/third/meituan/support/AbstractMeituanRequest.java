/*
 * Wraps calls to the Meituan open SDK so that a subclass only supplies a lambda, which receives a
 * SystemParam built from the auth config's app key and secret. doRequest runs the lambda and
 * treats any returned code other than "ok" as a failure, raising business exception 140077 with
 * that code. RequestFunction's default apply turns the SDK's checked exceptions into business
 * exceptions 140101, which lets lambdas that throw them be used as a plain Function.
 */
package com.calvatro.odts.third.meituan.support;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.sankuai.meituan.waimai.opensdk.exception.ApiOpException;
import com.sankuai.meituan.waimai.opensdk.exception.ApiSysException;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;

import java.util.function.Function;

/**
 * 按订单、商品等业务组织的请求封装
 */
public abstract class AbstractMeituanRequest {

    /**
     * SystemParam ： {@link SystemParam}
     */
    protected SystemParam getSystemParam(final AuthConfigPO auth) {
        // A new SystemParam is built on every request from the auth config, so auth must not be
        // null.
        return new SystemParam(auth.getAppKey(), auth.getAppSecret());
    }

    protected void doRequest(RequestFunction<SystemParam, String> func, final AuthConfigPO auth) {
        final String code = func.apply(getSystemParam(auth));
        // Calling equals on the literal means a null return code counts as a failure here rather
        // than throwing a NullPointerException.
        if (!"ok".equals(code)) {
            throw OdyExceptionFactory.businessException("140077", new Object[]{code});
        }
    }

    @FunctionalInterface
    static protected interface RequestFunction<T, R> extends Function<T, R> {

        @Override
        default R apply(T t) {
            try {
                return request(t);
            } catch (ApiSysException e) {
                // System errors carry their text in an exception enum, while operation errors
                // expose it through getMsg; both map to the same code 140101.
                throw OdyExceptionFactory.businessException(e, "140101", new Object[]{e.getExceptionEnum().getMsg()});
            } catch (ApiOpException e) {
                throw OdyExceptionFactory.businessException(e, "140101", new Object[]{e.getMsg()});
            }
        }

        /**
         * This is the only abstract method, so each lambda implements request, and callers go
         * through apply to get the exception mapping.
         */
        R request(T t) throws ApiOpException, ApiSysException;
    }

}
