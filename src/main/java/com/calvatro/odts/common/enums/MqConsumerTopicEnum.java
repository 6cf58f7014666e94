/*
 * Each constant pairs a topic code string with a Chinese description, both set once by the
 * constructor and never reassigned afterward.
 */
package com.calvatro.odts.common.enums;

/**
 * @Description: 渠道直连队列
 */
public enum MqConsumerTopicEnum {

    ORDER_STATUS_CHANGE("odtsOrderStatusChange", "odts消费订单状态变更消息"),

    RETURN_STATUS_CHANGE("odtsReturnStatusChange", "odts消费售后变更消息"),

    PRICE_SYNC_CON_MQ("odtsPriceSyncConMq", "odts价格同步-消费者"),

    STOCK_SYNC_CON_MQ("odtsStockSyncConMq","odts库存同步-消费者"),

    ORDER_PICKING_COMPLETED("odtsOrderPickingCompleted", "odts消费订单拣货完成消息"),

    PATCH_GROUPON_INSTANCE("odtsPatchGrouponInstance", "odts消费拼团实例结果消息"),
    /**
     * This lone semicolon closes the constant list, so a new topic can be added above it with a
     * trailing comma.
     */
    ;

    MqConsumerTopicEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Only code is exposed, through getCode. name has no getter.
     */
    private String code;

    private String name;

    public String getCode() {
        return code;
    }
}
