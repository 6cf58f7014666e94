package com.calvatro.odts.common.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 三方订单拉单起始时间: from when orders of an order flag (channel) are pulled.
 */
@Data
public class ThirdOrderStartTimePO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String orderFlag;
    /** yyyy-MM-dd HH:mm:ss */
    private String startTime;
}
