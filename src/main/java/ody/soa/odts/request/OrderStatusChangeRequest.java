/*
 * Reports an order status change to PopClientService's orderStatusChange, adding the rider's name
 * and phone to the inherited order fields.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单状态变化通知 (orders/status-change).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderStatusChangeRequest extends PopClientBaseRequest {

    /** 骑手姓名 */
    private String riderName;

    /** 骑手电话 */
    private String riderPhone;

    public OrderStatusChangeRequest() {
        super("orderStatusChange");
    }
}
