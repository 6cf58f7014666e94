/*
 * Has no fields of its own; it is routed to PopClientService's invoiceRefund with the inherited
 * order data.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 电子发票 (orders/e-invoice).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderInvoiceRequest extends PopClientBaseRequest {

    public OrderInvoiceRequest() {
        super("invoiceRefund");
    }
}
