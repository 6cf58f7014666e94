/*
 * Approves an after-sale refund by sending the inherited order fields to PopClientService's
 * refundAgree. With them go the platform refund id, refund phase, reviewer, remark and
 * warehouse-out status, and the amount as a String.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 售后审核同意 (orders/refund-agree).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderRefundAgreeRequest extends PopClientBaseRequest {

    /** 平台售后id */
    private String platformRefundId;

    /** 退货阶段 */
    private String refundPhase;

    /** 退款金额 */
    private String refundAmount;

    /** 审核人 */
    private String checkUserName;

    /** 备注 */
    private String remark;

    /** 出库状态 */
    private Integer outWareStatus;

    public OrderRefundAgreeRequest() {
        super("refundAgree");
    }
}
