/*
 * Describes one SOA call to updateEpidemicIsPush on OrderQueryService. It carries the order codes
 * to mark, and the answer is a Boolean.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrderQueryService;

import java.util.List;

/**
 * 标记疫情药品订单已推送药监局.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UpdateEpidemicRequest extends SoaSdkRequest<OrderQueryService, Boolean> {

    /** 已推送的订单号 */
    private List<String> orderCodes;

    public UpdateEpidemicRequest() {
        super(OrderQueryService.class, "updateEpidemicIsPush");
    }
}
