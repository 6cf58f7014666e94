/*
 * Plain data holder for one call-log row whose getters and setters store and return values
 * unchanged, so every field starts null. Counters and codes are boxed Integers, which lets a row
 * hold null as well as any number.
 */
package com.calvatro.odts.order.oms.model.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 快手推送/调用日志表 (ks_log)：resCode 1 失败 0 成功，reqNum 为已请求次数
 */
public class KSLogPO extends BasePO {

    private static final long serialVersionUID = 1L;
    private String businessCode;
    private Integer businessStatus;
    private Integer operate;
    private String serverPath;
    /** 请求 JSON {url,headers,parameters} */
    private String reqMsg;
    private String repMsg;
    /**
     * The class never increments reqNum itself; to count another attempt a caller must read it,
     * add one and set it back, treating null as zero first or the unboxing throws
     * NullPointerException.
     */
    private Integer reqNum;
    /**
     * Being an Integer, it can be null as well as either documented code, so test it with
     * Integer.valueOf(0).equals(getResCode()) rather than getResCode() == 0, which throws when it
     * is null.
     */
    private Integer resCode;

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public Integer getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(Integer businessStatus) {
        this.businessStatus = businessStatus;
    }

    public Integer getOperate() {
        return operate;
    }

    public void setOperate(Integer operate) {
        this.operate = operate;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public String getReqMsg() {
        return reqMsg;
    }

    public void setReqMsg(String reqMsg) {
        this.reqMsg = reqMsg;
    }

    public String getRepMsg() {
        return repMsg;
    }

    public void setRepMsg(String repMsg) {
        this.repMsg = repMsg;
    }

    public Integer getReqNum() {
        return reqNum;
    }

    public void setReqNum(Integer reqNum) {
        this.reqNum = reqNum;
    }

    public Integer getResCode() {
        return resCode;
    }

    public void setResCode(Integer resCode) {
        this.resCode = resCode;
    }

}
