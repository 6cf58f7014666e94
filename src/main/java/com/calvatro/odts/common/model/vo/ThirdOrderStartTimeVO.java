/*
 * Serializable view of one pull start time for each order flag; startTime stays as text and is not
 * parsed here. Lombok @Data generates the accessors.
 */
package com.calvatro.odts.common.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 三方订单拉单起始时间VO.
 */
@Data
public class ThirdOrderStartTimeVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String orderFlag;
    private String startTime;
}
