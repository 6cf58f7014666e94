// Stand-in for the Meituan open SDK's order API (com.sankuai.meituan.waimai.opensdk.api.OrderAPI), answered by the in-memory platform stubs.MeituanPlatform.
package com.sankuai.meituan.waimai.opensdk.api;

import com.sankuai.meituan.waimai.opensdk.exception.ApiOpException;
import com.sankuai.meituan.waimai.opensdk.exception.ApiSysException;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.MeituanPlatform;

/**
 * The store's actions on an order. Each call first hands its system and application parameters to
 * {@link #beforeMethod}, then asks the platform; the actions answer "ok", a refused one throws
 * {@link ApiOpException}.
 */
public class OrderAPI {

    public String orderConfirm(SystemParam systemParam, long orderId) throws ApiOpException, ApiSysException {
        return action(systemParam, orderId, "orderConfirm", null, params(orderId));
    }

    public String orderCancel(SystemParam systemParam, long orderId, String reason, String reasonCode) throws ApiOpException, ApiSysException {
        Map<String, String> params = params(orderId);
        params.put("reason", reason);
        params.put("reason_code", reasonCode);
        return action(systemParam, orderId, "orderCancel", reason, params);
    }

    public String orderDelivering(SystemParam systemParam, long orderId, String courierName, String courierPhone) throws ApiOpException, ApiSysException {
        Map<String, String> params = params(orderId);
        params.put("courier_name", courierName);
        params.put("courier_phone", courierPhone);
        return action(systemParam, orderId, "orderDelivering", null, params);
    }

    public String orderRefundAgree(SystemParam systemParam, long orderId, String reason) throws ApiOpException, ApiSysException {
        Map<String, String> params = params(orderId);
        params.put("reason", reason);
        return action(systemParam, orderId, "orderRefundAgree", reason, params);
    }

    public String orderRefundReject(SystemParam systemParam, long orderId, String reason) throws ApiOpException, ApiSysException {
        Map<String, String> params = params(orderId);
        params.put("reason", reason);
        return action(systemParam, orderId, "orderRefundReject", reason, params);
    }

    public Integer orderViewStatus(SystemParam systemParam, Long orderId) throws ApiOpException, ApiSysException {
        beforeMethod(systemParam, params(orderId), "orderViewStatus");
        return MeituanPlatform.get().order(systemParam, orderId).getStatus();
    }

    /** Checks the system parameters of a call before it is sent. */
    protected void beforeMethod(SystemParam systemParam, Map<String, String> applicationParams, String method) throws ApiSysException {
        checkSystemParam(systemParam);
    }

    static void checkSystemParam(SystemParam systemParam) throws ApiSysException {
        if (systemParam == null || isBlank(systemParam.getAppId()) || isBlank(systemParam.getAppSecret())) {
            throw new ApiSysException(ApiSysException.ExceptionEnum.SYSTEM_PARAM_MISSING);
        }
    }

    private String action(SystemParam systemParam, long orderId, String method, String reason, Map<String, String> params)
            throws ApiOpException, ApiSysException {
        beforeMethod(systemParam, params, method);
        // Applies the action to the in-memory MeituanPlatform order, whereas the Meituan SDK sends
        // the call to the open platform over HTTP.
        MeituanPlatform.get().orderAction(systemParam, orderId, method, reason);
        return "ok";
    }

    private static Map<String, String> params(long orderId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("order_id", String.valueOf(orderId));
        return params;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
