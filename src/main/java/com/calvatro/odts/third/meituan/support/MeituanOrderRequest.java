/*
 * Exposes order actions (cancel, deliver, confirm, agree or reject a refund) against Meituan's
 * OrderAPI, each passing a lambda to doRequest so the "ok" check and the exception mapping are
 * shared. The OrderAPI instance is the logging proxy from MeituanOrderRequestAPILogProxy, so these
 * calls also go through its timing and logging. The status query bypasses doRequest and returns
 * the SDK's integer status directly.
 */
package com.calvatro.odts.third.meituan.support;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.ApiException;
import com.sankuai.meituan.waimai.opensdk.api.OrderAPI;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;

import org.springframework.stereotype.Component;

@Component
public class MeituanOrderRequest extends AbstractMeituanRequest {

    /**
     * Every instance holds the single shared proxy returned by the static getter.
     */
    private OrderAPI api = MeituanOrderRequestAPILogProxy.getOrderApi();

    /**
     * 订单取消
     */
    public void cancelOrder(String outOrderCode, String reason, String reasonCode, final AuthConfigPO auth) throws ApiException {
        // Long.parseLong runs inside the lambda, so a non-numeric order code throws
        // NumberFormatException, which RequestFunction does not catch and which escapes unwrapped.
        super.doRequest(s -> api.orderCancel(s, Long.parseLong(outOrderCode), reason, reasonCode), auth);
    }

    /**
     * 订单配送
     */
    public void deliveringOrder(String outOrderCode, final AuthConfigPO auth) throws ApiException {
        // The courier name and phone are always sent as empty strings.
        String courierName = "";
        String courierPhone = "";
        super.doRequest(s -> api.orderDelivering(s, Long.parseLong(outOrderCode), courierName, courierPhone), auth);
    }

    /**
     * 接单确认
     */
    public void confirmOrder(String outOrderCode, final AuthConfigPO auth) throws ApiException {
        super.doRequest(s -> api.orderConfirm(s, Long.parseLong(outOrderCode)), auth);
    }

    /**
     * 同意退单
     *
     * @param outOrderCode 外部单号
     * @param reason       原因
     * @param auth         认证信息
     */
    public void agreeReturn(String outOrderCode, String reason, final AuthConfigPO auth) throws ApiException {
        super.doRequest(s -> api.orderRefundAgree(s, Long.parseLong(outOrderCode), reason), auth);
    }

    /**
     * 拒绝申请退款
     *
     * @param outOrderCode 外部单号
     * @param reason       拒绝原因
     * @param auth         认证信息
     */
    public void rejectReturn(String outOrderCode, String reason, final AuthConfigPO auth) throws ApiException {
        super.doRequest(s -> api.orderRefundReject(s, Long.parseLong(outOrderCode), reason), auth);
    }

    /**
     * 查询订单状态
     */
    public Integer orderViewStatus(Long orderId,final StoreApplicationAuthOutDTO auth) throws ApiException {
        try {
            // Any failure here, including a 140102 business exception raised by the proxy, is
            // rewrapped as 140078 with no message arguments.
            return api.orderViewStatus(new SystemParam(auth.getAppKey(), auth.getAppSecret()), orderId);
        } catch (Exception e) {
            throw OdyExceptionFactory.businessException(e, "140078", new Object[0]);
        }
    }

}
