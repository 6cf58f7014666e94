package com.calvatro.odts.third.kuaishou.constants;

/**
 * 快手售后单状态（推送 POP 的 refundStatus，见 PopServiceUtil 的退单状态映射）
 */
public enum KsAftermarketOrderStatusEnum {
    ORDER_REFUND(Integer.valueOf(0), "退款中"),
    ORDER_REFUND_SUCCESS(Integer.valueOf(6), "退款成功"),
    ORDER_REFUND_ClOSE(Integer.valueOf(7), "退款关闭");

    private final Integer status;
    private final String desc;

    private KsAftermarketOrderStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getStatus() {
        return status;
    }
}
