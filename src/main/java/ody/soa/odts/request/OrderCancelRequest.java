/*
 * Sends the inherited order fields plus a cancel reason to PopClientService's cancelOrder,
 * answered with a PopResponse.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商家取消订单 (orders/merchant-cancel).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderCancelRequest extends PopClientBaseRequest {

    /** 取消原因 */
    private String reason;

    public OrderCancelRequest() {
        super("cancelOrder");
    }
}
