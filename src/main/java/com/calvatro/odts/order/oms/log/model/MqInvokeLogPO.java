/*
 * Holds one logged message-queue call as a persistable record: the topic and pool it went through,
 * the request and response payloads as text, and a free-form note. Each value is set and read
 * through plain accessors with no checks. Anything else the record carries comes from BasePO.
 */
package com.calvatro.odts.order.oms.log.model;

import com.calvatro.project.support.base.model.BasePO;

/**
 * MQ 调用日志 (mq_invoke_log，日志库)
 */
public class MqInvokeLogPO extends BasePO {

    /**
     * A fixed serialVersionUID means Java serialization does not derive one from the class shape.
     * Adding or removing fields later does not by itself stop older serialized forms from being
     * read.
     */
    private static final long serialVersionUID = 1L;
    private String topic;
    private String pool;
    /**
     * Request and response payloads are kept as plain strings. Any encoding or truncation of them
     * is left to the code that fills this record.
     */
    private String requestData;
    private String responseData;
    private String note;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getPool() {
        return pool;
    }

    public void setPool(String pool) {
        this.pool = pool;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
