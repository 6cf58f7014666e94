package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单发货 (orders/logistics/sync).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderDeliveryRequest extends PopClientBaseRequest {

    /** 发货信息 JSON, with its logisticsList */
    private String param;

    public OrderDeliveryRequest() {
        super("orderDelivery");
    }
}
