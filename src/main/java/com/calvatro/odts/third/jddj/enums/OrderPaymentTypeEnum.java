/*
 * Maps JDDJ payment methods to internal codes: each constant pairs an internal code with a JDDJ
 * code and a display name, and getByJdCode finds the constant for a JDDJ code.
 */
package com.calvatro.odts.third.jddj.enums;

/**
 * 订单支付方式
 */
public enum OrderPaymentTypeEnum {
    ONLINE(1, 4, "网上支付"),
    OFFLINE(2, 1, "货到付款");

    private Integer code;
    private Integer jdCode;
    private String name;

    OrderPaymentTypeEnum(Integer code, Integer jdCode, String name) {
        this.code = code;
        this.jdCode = jdCode;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getJdCode() {
        return jdCode;
    }

    public void setJdCode(Integer jdCode) {
        this.jdCode = jdCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares each stored jdCode with equals, so 4 gives ONLINE and 1 gives OFFLINE, while a null
     * or unlisted code such as 3 falls back to ONLINE.
     */
    public static OrderPaymentTypeEnum getByJdCode(Integer jdCode) {
        OrderPaymentTypeEnum[] values = OrderPaymentTypeEnum.values();
        for (OrderPaymentTypeEnum value : values) {
            if (value.getJdCode().equals(jdCode)) {
                return value;
            }
        }
        // 默认网上支付
        return ONLINE;
    }
}
