package com.calvatro.odts.common.model.dto.queryorderrxs.request;

import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

/**
 * 处方订单查询: time range, page (required, as in the order query) and the order flags, order
 * numbers and audit status asked for.
 */
@Data
public class OrderRxReqDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String startTime;
    private String endTime;
    @NotNull(message = "\u9875\u7801\u4e0d\u80fd\u4e3a\u7a7a")
    @Min(value = 1L, message = "\u9875\u7801\u6700\u5c0f\u4e3a1")
    private Integer pageIndex;
    @NotNull(message = "\u6bcf\u9875\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a")
    @Min(value = 1L, message = "\u6bcf\u9875\u6570\u91cf\u6700\u5c0f\u4e3a1")
    @Max(value = 100L, message = "\u6bcf\u9875\u6570\u91cf\u6700\u5927\u4e3a100")
    private Integer pageSize;
    private String orderFlag;
    private String orderFlagArr;
    private String platformOrderNumber;
    private String orderNumberArr;
    private String auditStatus;
}
