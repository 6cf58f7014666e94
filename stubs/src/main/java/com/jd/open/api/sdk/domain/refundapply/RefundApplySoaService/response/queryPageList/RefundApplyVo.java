// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): a refund application of a JD order.
package com.jd.open.api.sdk.domain.refundapply.RefundApplySoaService.response.queryPageList;

import lombok.Data;

@Data
public class RefundApplyVo {

    private Long id;

    private Integer status;

    private String orderId;

    /**
     * In fen.
     */
    private Double applyRefundSum;

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String applyTime;

    private String reason;
}
