package com.calvatro.odts.common.model.dto.queryorderrxs.request;

import lombok.Data;

import java.io.Serializable;

/**
 * 处方订单查询: time range, page and the order flags, order numbers and audit status asked for.
 */
@Data
public class OrderRxReqDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String startTime;
    private String endTime;
    private Integer pageIndex;
    private Integer pageSize;
    private String orderFlag;
    private String orderFlagArr;
    private String platformOrderNumber;
    private String orderNumberArr;
    private String auditStatus;
}
