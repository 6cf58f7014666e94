/*
 * Outcome codes for processing results. statusCode carries the numeric result, status only ever
 * takes success or failure, and desc tells whether all or only part of a batch failed.
 */
package com.calvatro.odts.common.enums;

public enum ResultEnum {

    // 枚举定义
    SUCCESS(0, "success", "处理成功"),

    FAILURE(-1, "failure", "处理失败"),

    F_4000(4000, "failure", "全部失败"),

    F_4003(4003, "failure", "部分失败");

    private Integer statusCode;
    private String status;
    private String desc;

    /**
     * 构造函数
     */
    ResultEnum(Integer statusCode, String status, String desc) {
        this.statusCode = statusCode;
        this.status = status;
        this.desc = desc;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

}
