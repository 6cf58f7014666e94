/*
 * Sends the inherited order and prescription fields plus a rejection reason to PopClientService's
 * prescriptionCheck.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 处方审核 (orders/cfy-audit).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderPrescriptionRequest extends PopClientBaseRequest {

    /** 拒绝原因 */
    private String reason;

    public OrderPrescriptionRequest() {
        super("prescriptionCheck");
    }
}
