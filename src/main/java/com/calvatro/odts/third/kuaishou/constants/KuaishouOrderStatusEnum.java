/*
 * Lists the order statuses from awaiting payment to cancelled, each paired with a numeric code 1
 * through 6 and a Chinese description read through getStatus and getDesc.
 */
package com.calvatro.odts.third.kuaishou.constants;

public enum KuaishouOrderStatusEnum {
    ORDER_TO_PAY(Integer.valueOf(1), "待付款"),
    ORDER_PAIED(Integer.valueOf(2), "已支付"),
    ORDER_TO_DELIVERY(Integer.valueOf(3), "待发货"),
    ORDER_TO_SIGNED(Integer.valueOf(4), "待收货"),
    ORDER_COMPLETED(Integer.valueOf(5), "已完成"),
    ORDER_CLOSED(Integer.valueOf(6), "已取消");

    private final Integer status;
    private final String desc;

    private KuaishouOrderStatusEnum(Integer status, String desc) {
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
