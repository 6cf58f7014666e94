package com.calvatro.odts.common.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 快手订单状态推送: the status of an order, its payment and its prescription audit.
 */
@Data
public class KuaishouOrderStatusDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderId;
    private Integer status;
    private Integer paymentStatus;
    private String updateTime;
    private String auditName;
    private String prescriptionUrl;
}
