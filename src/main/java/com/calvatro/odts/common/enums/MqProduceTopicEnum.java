/*
 * Lists the message queue topic codes, such as order status changes, refund status changes, price
 * sync, stock notifications to channels, picking completion and group-buy results. getCode returns
 * the topic string.
 */
package com.calvatro.odts.common.enums;

/**
 * @Description: 渠道直连队列
 */
public enum MqProduceTopicEnum {

    ORDER_STATUS_CHANGE("order_status_change", "订单状态变更"),

    RETURN_STATUS_CHANGE("return_status_change", "售后状态变更"),

    PRICE_SYNC_ODTS_PRO_MQ("priceSyncOdtsProMq", "价格同步odts-生产者"),

    STOCK_INFORM_CHANNEL_PRO_MQ("stockInfChannelProMq","店铺库存可用库存变化通知外部渠道库存同步"),

    ORDER_PICKING_COMPLETED("order_picking_completed", "订单拣货完成"),

    PATCH_GROUPON_INSTANCE("patch_groupon_instance", "拼团实例结果");

    MqProduceTopicEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    private String code;

    private String name;

    public String getCode() {
        return code;
    }
}
