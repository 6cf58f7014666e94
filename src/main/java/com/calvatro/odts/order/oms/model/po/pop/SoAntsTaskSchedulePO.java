/*
 * Holds one task-schedule record as a mutable bean. It names the project BasePO in full because
 * the simple name BasePO in this package resolves to a different class, the one its neighbours
 * extend. Shortening the name would switch the parent class.
 */
package com.calvatro.odts.order.oms.model.po.pop;

/**
 * 淘宝蚂蚁母任务子任务表 (so_ants_task_schedule)
 */
public class SoAntsTaskSchedulePO extends com.calvatro.project.support.base.model.BasePO {

    private static final long serialVersionUID = 1L;
    private String orderCode;
    private String channelCode;
    private Integer taskActionType;
    private String taskStatus;
    /**
     * isSuccess is an Integer flag kept apart from the String taskStatus; the two are not kept in
     * step here.
     */
    private Integer isSuccess;
    /**
     * Null until set, so an increment such as getRetryCount() + 1 throws NullPointerException on a
     * new bean.
     */
    private Integer retryCount;
    /** JSON */
    private String filterRecord;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Integer getTaskActionType() {
        return taskActionType;
    }

    public void setTaskActionType(Integer taskActionType) {
        this.taskActionType = taskActionType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Integer getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Integer isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public String getFilterRecord() {
        return filterRecord;
    }

    /**
     * The JSON text is stored as is; it is not parsed or validated, so malformed JSON is kept
     * unchanged.
     */
    public void setFilterRecord(String filterRecord) {
        this.filterRecord = filterRecord;
    }

}
