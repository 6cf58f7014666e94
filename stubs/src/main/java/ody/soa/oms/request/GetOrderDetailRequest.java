// Stand-in for the order centre (OMS) SOA type GetOrderDetailRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrderQueryService;
import ody.soa.oms.response.GetOrderDetailResponse;

/**
 * 查询订单详情.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GetOrderDetailRequest extends SoaSdkRequest<OrderQueryService, GetOrderDetailResponse> {

    /** 订单号 */
    private String orderNumber;

    /** 返回的字段, comma separated */
    private String fields;

    public GetOrderDetailRequest() {
        super(OrderQueryService.class, "getOrderDetail");
    }
}
