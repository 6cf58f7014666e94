/*
 * Translates delivery states between a shouldConvertCode and a convertedCode, returning UNKNOWN
 * whenever no constant carries the requested code. Several constants share one shouldConvertCode.
 * Converting from that side therefore collapses each group of states onto the first declared
 * member of the group.
 */
package com.calvatro.odts.common.enums;

import java.util.Arrays;
import java.util.Optional;

/**
 *配送状态
 */
public enum DeliveryStatusEnum {
    /**
     * 待接收
     */
    DeliveryStatus_1(-1, 1,"待接收"),

    /**
     * 待分配
     */
    DeliveryStatus0(0, 1,"待分配"),
    /**
     * 待接单
     */
    DeliveryStatus1(1, 1, "待接单"),
    /**
     * 待派送
     */
    DeliveryStatus2(2, 10, "待派送"),

    /**
     * 派送中
     */
    DeliveryStatus3(3,40, "派送中"),


    /**
     * 已签收
     */
    DeliveryStatus4(4, 50, "已签收"),
    /**
     * 签收异常
     */
    DeliveryStatus5(5, 60, "签收异常"),
    /**
     * 已驳回
     */
    DeliveryStatus6(6, 60, "已驳回"),
    /**
     * 客户拒收
     */
    DeliveryStatus7(7, 60, "客户拒收"),
    /**
     * 取消
     */
    DeliveryStatus8(8, 60, "取消"),




    /**
     * 未知
     */
    UNKNOWN(-40001, -40001, "未知");

    private int convertedCode;

    /**
     * Shared values: 1 for DeliveryStatus_1, DeliveryStatus0 and DeliveryStatus1, and 60 for
     * DeliveryStatus5 through DeliveryStatus8. The values 10, 40 and 50 are each unique.
     */
    private int shouldConvertCode;

    private String desc;

    DeliveryStatusEnum(int convertedCode, int shouldConvertCode, String desc) {
        this.convertedCode = convertedCode;
        this.shouldConvertCode = shouldConvertCode;
        this.desc = desc;
    }

    public int getConvertedCode() {
        return convertedCode;
    }

    public int getShouldConvertCode() {
        return shouldConvertCode;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans in declaration order, so 1 returns DeliveryStatus_1 (convertedCode -1) and 60 returns
     * DeliveryStatus5 (convertedCode 5). A null argument becomes -40001 and resolves to UNKNOWN,
     * as does any unlisted code such as 20.
     */
    public static DeliveryStatusEnum fromShouldConvertCode(Integer shouldConvertCode) {
        return Arrays.stream(DeliveryStatusEnum.values()).filter(
                e -> e.getShouldConvertCode() == Optional.ofNullable(shouldConvertCode).orElse(UNKNOWN.shouldConvertCode)
        ).findFirst().orElse(UNKNOWN);
    }

    /**
     * The convertedCode values -1 to 8 are distinct, so this direction is one-to-one; e.g. 3 gives
     * DeliveryStatus3, whose shouldConvertCode is 40.
     */
    public static DeliveryStatusEnum fromConvertCode(Integer convertCode) {
        return Arrays.stream(DeliveryStatusEnum.values()).filter(
                e -> e.getConvertedCode() == Optional.ofNullable(convertCode).orElse(UNKNOWN.convertedCode)
        ).findFirst().orElse(UNKNOWN);
    }
}
