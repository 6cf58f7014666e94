/*
 * Lists the return-order statuses by numeric code with display names, and getByCode turns a
 * numeric status code into its constant.
 */
package com.calvatro.odts.third.jddj.enums;

/**
 * 退单状态 10-待审核，11-待用户反馈，12-待客服反馈，30-退款处理中，32-退款成功，40-审核失败，50-已取消，90-待直陪，92-直陪成功，93-直陪失败，110-待退货，111-取货成功，1101-取货中，1111-退货成功-商品已送至门店，1112-退货成功-商家已确认收货，112-退货成功-待退款，113-退货失败，114-退货退款成功
 */
public enum ReturnStatusEnum {
    CODE_10(10, "待审核"),
    CODE_11(11, "待用户反馈"),
    CODE_12(12, "待客服反馈"),
    CODE_30(30, "退款处理中"),
    CODE_32(32, "退款成功"),
    CODE_40(40, "审核失败"),
    CODE_50(50, "已取消"),
    CODE_90(90, "待直陪"),
    CODE_92(92, "直陪成功"),
    CODE_93(93, "直陪失败"),
    CODE_110(110, "待退货"),
    CODE_111(111, "取货成功"),
    CODE_1101(1101, "取货中"),
    CODE_1111(1111, "退货成功-商品已送至门店"),
    CODE_1112(1112, "退货成功-商家已确认收货"),
    CODE_112(112, "退货成功-待退款"),
    CODE_113(113, "退货失败"),
    CODE_114(114, "退货退款成功");

    /**
     * Codes are unique across constants. Declaration order is not numeric (1101 follows 111),
     * which does not matter because lookup is by equality.
     */
    private Integer code;
    private String name;

    ReturnStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Scans all constants with equals. A null or unlisted code such as 20 returns CODE_10 rather
     * than null, so an unknown status reads the same as a real status 10.
     */
    public static ReturnStatusEnum getByCode(Integer code) {
        ReturnStatusEnum[] values = ReturnStatusEnum.values();
        for (ReturnStatusEnum value : values) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        // 默认待审核
        return CODE_10;
    }
}
