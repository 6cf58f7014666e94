/*
 * Translates SPOP order status strings such as "S01" into internal order status codes, each with a
 * description. getByPopOrderStatus does a linear exact match and returns null on a miss. It
 * returns UNKNOWN only for the literal "-40001".
 */
package com.calvatro.odts.common.enums;

/**
 * SPOP订单状态
 *
 */
public enum SPopOrderStatusEnum {

    STATUS_S90("S90", "1010", "待支付"),
    STATUS_S00("S00", "1030", "待确认"),
    /**
     * S01 and S02 both map to "1060", so the mapping cannot be reversed uniquely.
     */
    STATUS_S01("S01", "1060", "已发货,未同步到三方平台"),
    STATUS_S02("S02", "1060", "已发货,已同步到三方平台"),
    STATUS_S93("S93", "1999", "已完成"),
    STATUS_S03("S03", "1070", "已签收"),
    STATUS_S94("S94", "9000", "已关闭"),
    UNKNOWN("-40001", "-40001", "未知");

    private String popOrderStatus;    //三方订单状态

    private String ztOrderStatus;    //中台订单状态

    private String desc;        //描述

    SPopOrderStatusEnum(String popOrderStatus, String ztOrderStatus, String desc){
        this.popOrderStatus = popOrderStatus;
        this.ztOrderStatus = ztOrderStatus;
        this.desc = desc;
    }

    /**
     * equals is called on each constant's status, so a null argument returns null instead of
     * throwing.
     */
    public static SPopOrderStatusEnum getByPopOrderStatus(String popOrderStatus){
        for (SPopOrderStatusEnum value : SPopOrderStatusEnum.values()) {
            if (value.getPopOrderStatus().equals(popOrderStatus)) {
                return value;
            }
        }
        return null;
    }

    public String getPopOrderStatus() {
        return popOrderStatus;
    }

    public String getZtOrderStatus() {
        return ztOrderStatus;
    }

    public String getDesc() {
        return desc;
    }
}
