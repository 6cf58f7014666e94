/*
 * Mutable carrier of one log row: every field is private with a plain getter and setter that
 * neither validate nor default, so a new instance holds null everywhere until set.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 环境灰度日志表 (environment_gray_log)：记录非生产环境处理过的单据
 */
public class EnvironmentGrayLogPO extends BasePO {

    private static final long serialVersionUID = 1L;
    /** 单据编码 */
    private String dataCode;
    /** 单据类型 */
    private Integer type;
    /**
     * Boxed Integer with no code list given here, and it stays null until set, so a check such as
     * getEnvironmentGrayStatus() == 1 unboxes and throws NullPointerException on an unset row.
     */
    private Integer environmentGrayStatus;
    /** 环境（OCC namespace） */
    private String environmentVariable;

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getEnvironmentGrayStatus() {
        return environmentGrayStatus;
    }

    public void setEnvironmentGrayStatus(Integer environmentGrayStatus) {
        this.environmentGrayStatus = environmentGrayStatus;
    }

    public String getEnvironmentVariable() {
        return environmentVariable;
    }

    public void setEnvironmentVariable(String environmentVariable) {
        this.environmentVariable = environmentVariable;
    }

}
