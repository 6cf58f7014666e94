/*
 * Lists the three Kuaishou after-sale states as constants holding their numeric refundStatus
 * codes.
 */
package com.calvatro.odts.third.kuaishou.constants;

/**
 * 快手售后单状态：推送 POP 的 refundStatus（0 退款中、6 退款成功、7 退款关闭，见 PopServiceUtil 的退单状态映射）
 */
public enum KsAftermarketOrderStatusEnum {
    ORDER_REFUND(Integer.valueOf(0)),
    ORDER_REFUND_SUCCESS(Integer.valueOf(6)),
    ORDER_REFUND_ClOSE(Integer.valueOf(7));

    private final Integer status;

    private KsAftermarketOrderStatusEnum(Integer status) {
        this.status = status;
    }

    /**
     * The codes 0, 6 and 7 lie within the Integer cache, so each call returns the same boxed
     * instance.
     */
    public Integer getStatus() {
        return status;
    }
}
