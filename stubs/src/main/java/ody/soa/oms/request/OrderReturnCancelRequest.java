// Stand-in for the order centre (OMS) SOA type OrderReturnCancelRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrderReturnService;

/**
 * 撤销售后单.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OrderReturnCancelRequest extends SoaSdkRequest<OrderReturnService, Boolean> {

    /** 三方售后单号 */
    private String outReturnCode;

    public OrderReturnCancelRequest() {
        super(OrderReturnService.class, "cancelReturn");
    }
}
