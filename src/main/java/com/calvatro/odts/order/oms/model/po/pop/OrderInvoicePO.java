/*
 * Adds an electronic invoice URL to the base identifiers. The lowercase-e accessor names give the
 * bean property name eInvoiceUrl.
 */
package com.calvatro.odts.order.oms.model.po.pop;

/**
 * 发票PO
 */
public class OrderInvoicePO  extends BasePO {
    /**
     * 电子发票URL
     */
    private String eInvoiceUrl;


    public String geteInvoiceUrl() {
        return eInvoiceUrl;
    }

    public void seteInvoiceUrl(String eInvoiceUrl) {
        this.eInvoiceUrl = eInvoiceUrl;
    }


}
