// Stand-in for the order centre (OMS) SOA type CreateOrderForKfptRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrderCentreStandIn;

/**
 * 订单转开放平台.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CreateOrderForKfptRequest extends SoaSdkRequest<OrderCentreStandIn, Boolean> {

    /** 三方订单号 */
    private String outOrderCode;

    public CreateOrderForKfptRequest() {
        super(OrderCentreStandIn.class, "createOrderForKfpt");
    }
}
