/*
 * Plain serializable record of one interface call for the log store. It records where the call
 * went (URL, HTTP method, content type, charset, server IP), what was sent and answered, the
 * answer code, the time spent and when the record was created, all under a company and a trace id.
 * The accessors are written by hand and do no checking or copying, so any field may be null.
 */
package com.calvatro.odts.order.oms.log.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 接口调用日志 (invoke_log，日志库)
 */
public class InvokeLog implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private Long companyId;
    private String traceId;
    private String requestUrl;
    private String httpMethod;
    private String contentType;
    private String charset;
    private String serverIp;
    /**
     * Request and answer bodies are kept as plain text in full; nothing in this class limits their
     * length.
     */
    private String requestData;
    private String responseData;
    /**
     * The answer code is text rather than a number, so codes that are not numeric also fit.
     */
    private String responseCode;
    /** 耗时（秒） */
    private Double spentTime;
    /**
     * Date is mutable, and the getter and setter hand over the same object, so changing it outside
     * this record changes the record too.
     */
    private Date createDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public Double getSpentTime() {
        return spentTime;
    }

    /**
     * Expects seconds; for example, a call that took 1500 ms is stored as 1.5.
     */
    public void setSpentTime(Double spentTime) {
        this.spentTime = spentTime;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

}
