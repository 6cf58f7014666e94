package com.calvatro.odts.common.enums;

/**
 * 渠道商品匹配状态: how many skus of a channel item are mapped to a product.
 */
public enum OdtsMatchStatusEnum {
    UN_MATCH(0, "未匹配"),
    PARTIAL_MATCH(1, "部分匹配"),
    ALL_MATCH(2, "全部匹配");

    private final Integer value;
    private final String name;

    OdtsMatchStatusEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }
}
