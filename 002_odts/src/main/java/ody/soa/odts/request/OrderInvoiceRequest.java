package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 电子发票 (orders/e-invoice).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderInvoiceRequest extends PopClientBaseRequest {

    /** 电子发票URL, comma separated */
    private String eInvoiceUrl;

    public OrderInvoiceRequest() {
        super("invoiceRefund");
    }

    /**
     * The lowercase e keeps the bean property named eInvoiceUrl, as on OrderInvoicePO.
     */
    public String geteInvoiceUrl() {
        return eInvoiceUrl;
    }

    public void seteInvoiceUrl(String eInvoiceUrl) {
        this.eInvoiceUrl = eInvoiceUrl;
    }
}
