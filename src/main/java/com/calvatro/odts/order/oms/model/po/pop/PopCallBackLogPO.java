/*
 * Records one callback exchange for an order: an action type, the request and response payloads as
 * strings, and an integer trace value, tagged by @Table with pop_callback_log. It extends the
 * project-wide BasePO by its full name. Inside this package the simple name BasePO would resolve
 * to the local after-sales base class.
 */
package com.calvatro.odts.order.oms.model.po.pop;

import com.calvatro.db.annotation.Table;

@Table("pop_callback_log")
public class PopCallBackLogPO extends com.calvatro.project.support.base.model.BasePO {

    // 订单号
    private String orderCode;

    // 作业类型
    private Integer taskActionType;

    // 请求参数
    private String requestData;

    // 响应数据
    private String responseData;

    // 链路信息
    private Integer traceInfo;


    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getTaskActionType() {
        return taskActionType;
    }

    public void setTaskActionType(Integer taskActionType) {
        this.taskActionType = taskActionType;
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

    /**
     * Although the Chinese comment speaks of link information, traceInfo is an Integer and holds
     * only a number, never text.
     */
    public Integer getTraceInfo() {
        return traceInfo;
    }

    public void setTraceInfo(Integer traceInfo) {
        this.traceInfo = traceInfo;
    }
}
