/*
 * Carries the answer to an invoice query for one platform order: invoice type and status codes,
 * title and tax number, bank and company details, the amount, the file location and several times.
 * Every field is a nullable String or Integer behind a plain getter and setter, with no parsing or
 * validation. Times and the amount therefore stay as text, and callers must parse them in whatever
 * format the source uses.
 */
package com.calvatro.odts.order.oms.model.dto;

/**
 * invoiceStatusType and invoiceStatus are two separate Integer fields. Nothing here links them, so
 * setting one leaves the other unchanged.
 */
public class OrderInvoiceQueryResponDTO {

    /**
     * 订单号
     */
    private String platformOrderId;

    /**
     * 发票类型
     */
    private Integer invoiceType;

    /**
     * 发票申请时间
     */
    private String applyTime;

    /**
     * 发票状态
     */
    private Integer invoiceStatusType;

    /**
     * 发票抬头类型
     */
    private Integer invoiceHeadType;

    /**
     * 发票抬头
     */
    private String invoiceTitle;

    /**
     * 发票税号
     */
    private String dutyParagraph;

    /**
     * 开户行名称
     */
    private String bankName;

    /**
     * 开户行账号
     */
    private String bankAccount;

    /**
     * 公司地址
     */
    private String companyAddress;

    /**
     * 联系电话
     */
    private String companyMobile;

    /**
     * 发票总金额
     */
    private String invoiceAmount;

    /**
     * 发票明细
     */
    private String invoiceDetail;

    /**
     * 发票状态
     */
    private Integer invoiceStatus;

    /**
     * 发票结束原因
     */
    private String endReason;

    /**
     * 发票路径
     */
    private String invoiceUrl;

    /**
     * 发票文件名
     */
    private String fileName;

    /**
     * 发票上传时间
     */
    private String uploadTime;

    /**
     * 申请结束时间
     */
    private String endTime;

    /**
     * 最晚上传时间
     */
    private String latestUploadTime;


    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    /**
     * The Integer codes in this class are boxed. Null means not set, and unboxing a null into an
     * int throws NullPointerException.
     */
    public Integer getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Integer invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * Times such as this one are plain strings. Comparing them as strings orders them correctly
     * only if the producer uses one fixed-width, sortable format.
     */
    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public Integer getInvoiceStatusType() {
        return invoiceStatusType;
    }

    public void setInvoiceStatusType(Integer invoiceStatusType) {
        this.invoiceStatusType = invoiceStatusType;
    }

    public Integer getInvoiceHeadType() {
        return invoiceHeadType;
    }

    public void setInvoiceHeadType(Integer invoiceHeadType) {
        this.invoiceHeadType = invoiceHeadType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Kept as a String, so any leading zeros in an account number survive, which a numeric type
     * would drop.
     */
    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyMobile() {
        return companyMobile;
    }

    public void setCompanyMobile(String companyMobile) {
        this.companyMobile = companyMobile;
    }

    /**
     * The total is a String, not a BigDecimal. Any arithmetic needs an explicit parse, and new
     * BigDecimal throws on a null or non-numeric value.
     */
    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    /**
     * The detail is a single free-form string; no structure is imposed or checked here.
     */
    public String getInvoiceDetail() {
        return invoiceDetail;
    }

    public void setInvoiceDetail(String invoiceDetail) {
        this.invoiceDetail = invoiceDetail;
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getEndReason() {
        return endReason;
    }

    public void setEndReason(String endReason) {
        this.endReason = endReason;
    }

    /**
     * The path and fileName are separate strings, and nothing here joins or checks them against
     * each other.
     */
    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Like the other times, stored as text. Parse it and uploadTime with the same format before
     * comparing them.
     */
    public String getLatestUploadTime() {
        return latestUploadTime;
    }

    public void setLatestUploadTime(String latestUploadTime) {
        this.latestUploadTime = latestUploadTime;
    }
}
