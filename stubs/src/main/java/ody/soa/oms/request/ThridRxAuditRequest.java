// Stand-in for the order centre (OMS) SOA type ThridRxAuditRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrderPrescriptionProgressService;

/**
 * 三方处方审核结果.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ThridRxAuditRequest extends SoaSdkRequest<OrderPrescriptionProgressService, Boolean> {

    /** 中台订单号 */
    private String orderCode;

    /** 药师审核状态 */
    private Integer pharmacistCheck;

    public ThridRxAuditRequest() {
        super(OrderPrescriptionProgressService.class, "thirdPrescriptionAudit");
    }
}
