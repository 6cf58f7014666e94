// Stand-in for the order centre (OMS) SOA type GetAftersaleOrderDetailRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrderReturnService;
import ody.soa.oms.response.GetAftersaleOrderDetailResponse;

/**
 * 查询售后单详情.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GetAftersaleOrderDetailRequest extends SoaSdkRequest<OrderReturnService, GetAftersaleOrderDetailResponse> {

    /** 三方售后单号 */
    private String outReturnCode;

    public GetAftersaleOrderDetailRequest() {
        super(OrderReturnService.class, "getAftersaleOrderDetail");
    }
}
