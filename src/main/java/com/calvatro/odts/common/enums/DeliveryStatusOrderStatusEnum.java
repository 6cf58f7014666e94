/*
 * Maps an integer delivery status to the order status code or codes it implies, held as a
 * comma-separated string, with UNKNOWN as the fallback. fromConvertCode looks up a constant by its
 * integer code and returns UNKNOWN for null or unmatched input. main prints sample lookups,
 * including one that joins several results.
 */
package com.calvatro.odts.common.enums;

import cn.hutool.core.util.StrUtil;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 配送状态-订单状态
 *
 */
public enum DeliveryStatusOrderStatusEnum {

    /**
     * Codes 3, 5 and 7 all map to "1060", so an order status code alone cannot tell which delivery
     * status produced it.
     */
    DeliveryStatus3(3, "1060", "派送中"),
    /**
     * This value holds two codes, so a caller that needs single codes must split it on commas.
     */
    DeliveryStatus4(4, "1070,1999", "已签收,已完成"),
    DeliveryStatus5(5, "1060", "签收异常"),
    DeliveryStatus7(7, "1060", "客户拒收"),
    DeliveryStatus8(8, "9000", "取消"),
    UNKNOWN(-40001, "-40001", "未知");

    private int convertedCode;

    private String shouldConvertCode;

    private String desc;

    DeliveryStatusOrderStatusEnum(int convertedCode, String shouldConvertCode, String desc){
        this.convertedCode = convertedCode;
        this.shouldConvertCode = shouldConvertCode;
        this.desc = desc;
    }

    public int getConvertedCode() {
        return convertedCode;
    }

    public String getShouldConvertCode() {
        return shouldConvertCode;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A null argument becomes -40001, which matches UNKNOWN itself. A value absent from the table,
     * such as 2 or 6, finds no match and also yields UNKNOWN, whose code is "-40001".
     */
    public static DeliveryStatusOrderStatusEnum fromConvertCode(Integer convertCode) {
        return Arrays.stream(DeliveryStatusOrderStatusEnum.values())
                .filter(e -> e.getConvertedCode() == Optional.ofNullable(convertCode).orElse(UNKNOWN.convertedCode))
                .findFirst().orElse(UNKNOWN);
    }


    public static void main(String[] args) {
        System.out.println(DeliveryStatusOrderStatusEnum.fromConvertCode(2).getShouldConvertCode());
        System.out.println(DeliveryStatusOrderStatusEnum.fromConvertCode(3).getShouldConvertCode());
        System.out.println(DeliveryStatusOrderStatusEnum.fromConvertCode(4).getShouldConvertCode());
        System.out.println(DeliveryStatusOrderStatusEnum.fromConvertCode(5).getShouldConvertCode());
        System.out.println(DeliveryStatusOrderStatusEnum.fromConvertCode(6).getShouldConvertCode());
        System.out.println(DeliveryStatusOrderStatusEnum.fromConvertCode(7).getShouldConvertCode());

        // For the input "3,4,5,7" the lookups give "1060", "1070,1999", "1060" and "1060".
        // distinct compares whole strings, so the result is "1060,1070,1999".
        System.out.println(StrUtil.join(",", Arrays.stream("3,4,5,7".split(",")).map(status -> DeliveryStatusOrderStatusEnum.fromConvertCode(Integer.valueOf(status)).getShouldConvertCode()).distinct().collect(Collectors.toList())));

    }

}
