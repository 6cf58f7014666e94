/*
 * Rejects an after-sale refund by sending the inherited order fields to PopClientService's
 * refundReject. With them go the platform refund id, a reason id and text, the reviewer, a remark
 * and the warehouse-out status.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 售后审核拒绝 (orders/refund-reject).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderRefundRejectRequest extends PopClientBaseRequest {

    /** 平台售后id */
    private String platformRefundId;

    /** 拒绝原因id */
    private String reasonId;

    /** 拒绝原因 */
    private String reason;

    /** 审核人 */
    private String checkUserName;

    /** 拒绝理由 */
    private String remark;

    /** 出库状态 */
    private Integer outWareStatus;

    public OrderRefundRejectRequest() {
        super("refundReject");
    }
}
