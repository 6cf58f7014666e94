package com.calvatro.odts.third.jd.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A JD after-sale message as the relay pushes it: the return as JSON, and for an after-sale service bill also
 * its detail as JSON (a refund application has no detail).
 */
@Data
public class JdReturnDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 售后服务单概要或退款申请单（JSON）
     */
    private String preSoReturnStr;

    /**
     * 售后服务单详情（JSON），退款申请单时为空
     */
    private String preSoReturnDetailStr;
}
