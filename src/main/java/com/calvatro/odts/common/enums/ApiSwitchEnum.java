/*
 * Names the configuration switch keys for each channel operation, from a master switch down to
 * order, product, delivery, refund, price and stock switches. Each constant stores a key template
 * containing a #{channelCode} placeholder, and getKey turns that template into the concrete key
 * for one channel.
 */
package com.calvatro.odts.common.enums;

/**
 * 接口开关枚举
 */
public enum ApiSwitchEnum {

    /**
     * The master key is the common prefix of every other key below.
     */
    MASTER("odts.switch.#{channelCode}", "总开关"),

    SYNC_ORDER("odts.switch.#{channelCode}.syncOrderList", "同步订单开关"),

    SYNC_ALL_PRODUCTS("odts.switch.#{channelCode}.syncAllProducts", "同步全量商品开关"),

    SYNC_INCR_PRODUCTS("odts.switch.#{channelCode}.syncIncrProducts", "同步增量商品开关"),

    DELIVERY("odts.switch.#{channelCode}.delivery", "推送包裹物流开关"),

    SYNC_REFUNDS("odts.switch.#{channelCode}.syncRefunds", "同步售后数据开关"),

    SYNC_PRICE("odts.switch.#{channelCode}.syncPrice", "同步价格开关"),

    SYNC_STOCK("odts.switch.#{channelCode}.syncStock", "同步库存开关"),

    OPERATE_REFUND("odts.switch.#{channelCode}.operateRefund", "操作售后开关")
    ;


    private String switchKey;

    private String desc;

    ApiSwitchEnum(String switchKey, String desc) {
        this.switchKey = switchKey;
        this.desc = desc;
    }

    /**
     * Replaces every occurrence of the placeholder; e.g. SYNC_ORDER with "210003" gives
     * odts.switch.210003.syncOrderList. A null channelCode makes String.replace throw
     * NullPointerException.
     */
    public String getKey(String channelCode) {
        return this.switchKey.replace("#{channelCode}", channelCode);
    }

    public String getSwitchKey() {
        return switchKey;
    }

    public String getDesc() {
        return desc;
    }
}
