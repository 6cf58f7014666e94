/*
 * Invoice upload message: a list of invoice URLs, an upload type code, a single electronic invoice
 * URL and a platform shop id, on top of the base identifiers. The list and the single URL are
 * separate fields, and nothing here keeps them in step.
 */
package com.calvatro.odts.order.oms.model.po.pop;

import java.util.List;

public class PopInvoicePO extends BasePO {

    /**
     * 发票URL列表
     */
    private List<String> invoiceUrls;

    /**
     * 上传类型
     */
    private Integer uploadType;

    /**
     * 电子发票URL
     */
    private String eInvoiceUrl;

    /**
     * 平台店铺ID
     */
    private String platformShopId;


    /**
     * Returns the same list the setter stored, so changes a caller makes to it show up in this
     * object.
     */
    public List<String> getInvoiceUrls() {
        return invoiceUrls;
    }

    public void setInvoiceUrls(List<String> invoiceUrls) {
        this.invoiceUrls = invoiceUrls;
    }

    public Integer getUploadType() {
        return uploadType;
    }

    public void setUploadType(Integer uploadType) {
        this.uploadType = uploadType;
    }

    public String geteInvoiceUrl() {
        return eInvoiceUrl;
    }

    public void seteInvoiceUrl(String eInvoiceUrl) {
        this.eInvoiceUrl = eInvoiceUrl;
    }

    public String getPlatformShopId() {
        return platformShopId;
    }

    public void setPlatformShopId(String platformShopId) {
        this.platformShopId = platformShopId;
    }


}
