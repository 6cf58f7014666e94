/*
 * Serializable holder for two optional string keys, a platform claim number and a prescription ID.
 * Together they identify the prescription messages to fetch, and nothing here validates or
 * requires either of them.
 */
package com.calvatro.odts.third.kuaishou.soa.query;

import java.io.Serializable;

/**
 * 获取处方消息参数
 *
 */
public class PrescriptionParam implements Serializable {

    /**
     * 平台理赔单号
     */
    private String jztClaimNo;

    /**
     * 处方ID
     */
    private String prescriptionNo;

    public String getJztClaimNo() {
        return jztClaimNo;
    }

    public void setJztClaimNo(String jztClaimNo) {
        this.jztClaimNo = jztClaimNo;
    }

    public String getPrescriptionNo() {
        return prescriptionNo;
    }

    public void setPrescriptionNo(String prescriptionNo) {
        this.prescriptionNo = prescriptionNo;
    }

}
