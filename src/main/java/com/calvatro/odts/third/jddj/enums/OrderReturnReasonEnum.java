/*
 * Translates a JDDJ return reason into an internal reason code and name. A JDDJ reason code alone
 * does not decide the result, because each appears twice, once for return type 2 and once for type
 * 3, with different internal codes. getByJdCodeAndReturnType therefore matches on both values.
 * Several constants share one internal code and name, so the mapping is many-to-one.
 */
package com.calvatro.odts.third.jddj.enums;

/**
 * 订单退货原因
 */
public enum OrderReturnReasonEnum {
    /**
     * Return type 2 entries use internal codes starting with 2, and type 3 entries use codes
     * starting with 3.
     */
    QUALITY_PROBLEM_2("2004", 201, 2, "质量问题", "商品质量问题"),
    SEND_WRONG_2("2012", 202, 2, "卖家发错货", "发错货"),
    SEND_MISS_2("2005", 203, 2, "少件/漏发", "部分商品未收到"),
    MISS_2("2005", 207, 2, "少件/漏发", "缺斤少两"),
    DAMAGE_2("2010", 208, 2, "包装/商品破损/污渍", "外表损伤(压坏,磕坏等)"),
    AGREE_2("2003", 209, 2, "不喜欢/不想要", "与商家协商一致"),
    MISTAKE_2("2003", 401, 2, "不喜欢/不想要", "误购"),
    TIMEOUT_2("2011", 502, 2, "配送超时", "未在时效内送达"),

    QUALITY_PROBLEM_3("3001", 201, 3, "质量问题", "商品质量问题"),
    SEND_WRONG_3("3009", 202, 3, "卖家发错货", "发错货"),
    SEND_MISS_3("3002", 203, 3, "少件/漏发", "部分商品未收到"),
    MISS_3("3002", 207, 3, "少件/漏发", "缺斤少两"),
    DAMAGE_3("3007", 208, 3, "包装/商品破损/污渍", "外表损伤(压坏,磕坏等)"),
    AGREE_3("3003", 209, 3, "商品信息描述不符", "与商家协商一致"),
    MISTAKE_3("3003", 401, 3, "商品信息描述不符", "误购"),
    TIMEOUT_3("3008", 502, 3, "配送超时", "未在时效内送达");

    /**
     * Not unique: SEND_MISS_2 and MISS_2 both carry 2005, and AGREE_3 and MISTAKE_3 both carry
     * 3003.
     */
    private String code;
    private Integer jdCode;
    /**
     * 退货类型
     */
    private Integer returnType;
    private String name;
    private String jdName;

    OrderReturnReasonEnum(String code, Integer jdCode, Integer returnType, String name, String jdName) {
        this.code = code;
        this.jdCode = jdCode;
        this.returnType = returnType;
        this.name = name;
        this.jdName = jdName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getJdCode() {
        return jdCode;
    }

    public void setJdCode(Integer jdCode) {
        this.jdCode = jdCode;
    }

    public Integer getReturnType() {
        return returnType;
    }

    public void setReturnType(Integer returnType) {
        this.returnType = returnType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJdName() {
        return jdName;
    }

    public void setJdName(String jdName) {
        this.jdName = jdName;
    }

    /**
     * Both the JDDJ code and the return type must match, and each pair occurs once, so declaration
     * order does not change the result. Example: (207, 3) gives MISS_3 with code 3002. An
     * unmatched pair or a null argument returns QUALITY_PROBLEM_2, a type 2 entry, even when the
     * return type asked for was 3, as with (999, 3).
     */
    public static OrderReturnReasonEnum getByJdCodeAndReturnType(Integer jdCode, Integer returnType) {
        OrderReturnReasonEnum[] values = OrderReturnReasonEnum.values();
        for (OrderReturnReasonEnum value : values) {
            if (value.getJdCode().equals(jdCode) && value.getReturnType().equals(returnType)) {
                return value;
            }
        }
        // 默认质量问题
        return QUALITY_PROBLEM_2;
    }
}
