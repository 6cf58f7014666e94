/*
 * Adds no fields; the inherited order and shop fields go to PopClientService's pddInvoicePush.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 拼多多推送电子发票 (orders/e-invoice).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PddInvoicePushRequest extends PopClientBaseRequest {


    public PddInvoicePushRequest() {
        super("pddInvoicePush");
    }
}
