package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrderQueryService;
import ody.soa.oms.response.GetNoPushOrderResponse;

import java.util.Date;
import java.util.List;

/**
 * 查询未推送药监局的疫情药品订单, one page of the orders created in [beginTime, endTime).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GetNoPushOrderRequest extends SoaSdkRequest<OrderQueryService, List<GetNoPushOrderResponse>> {

    /** 下单开始时间 */
    private Date beginTime;

    /** 下单结束时间 */
    private Date endTime;

    /** 页码, from 0 */
    private Integer pageNo;

    /** 每页条数 */
    private Integer pageSize;

    public GetNoPushOrderRequest() {
        super(OrderQueryService.class, "getNoPushOrder");
    }
}
