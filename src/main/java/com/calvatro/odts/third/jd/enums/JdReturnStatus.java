/*
 * Maps after-sale status codes, which arrive as numeric strings, to a display name and an internal
 * numeric status. A static map lets of() resolve a raw code to its constant.
 */
package com.calvatro.odts.third.jd.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 京东售后单状态枚举
 */
public enum JdReturnStatus {
    TO_AUDIT("0","未审核", 4000),
    AUDIT_PASS("1","审核通过", 4010),
    AUDIT_REJECT("2","审核不通过", 4020),
    FINANCE_AUDIT_PASS("3","京东财务审核通过", 4099),
    FINANCE_AUDIT_REJECT("4","京东财务审核不通过", 4020),
    MANUAL_AUDIT_PASS("5","人工审核通过", 4099),
    INTERCEPT_AND_REFUND("6","拦截并退款", 4099),
    INTERCEPT_SUCCESS("7","青龙拦截成功", 4099),
    INTERCEPT_FAILURE("8","青龙拦截失败", 9000),
    COMPULSORY_CLOSE_AND_REFUND("9","强制关单并退款", 4099),
    LOGISTICS_FOLLOW("10","物流待跟进", 4000),
    USER_REVOCATION("11","用户撤销", 9000),
    // 10000+ 是客服返修退货流程中的状态
    SERVICE_TO_AUDIT("10001","未审核", 4000),
    SERVICE_WAIT_FEEDBACK("10002","待客户反馈", 4000),
    SERVICE_FEEDBACK("10012","客户已反馈", 4000),
    /**
     * SERVICE_WAIT_RECEIVED and SERVICE_RECEIVED share one internal status, as do many other
     * constants, so the mapping is many-to-one and cannot be reversed.
     */
    SERVICE_WAIT_RECEIVED("10005","待收货", 4030),
    SERVICE_CANCEL("10011","取消", 9000), // 用户取消
    SERVICE_AUDIT_CLOSE("10004","审核关闭", 9000),

    SERVICE_WAIT_CONFIRM("10009","待用户确认", 4000),
    SERVICE_COMPLETE("10010","完成", 4099),
    SERVICE_RECEIVED("10007","已收货，待处理", 4030),

    SERVICE_ORIGINAL_CANCEL("7060","原返取消，待处理", 9000),
    SERVICE_REPLACE_CANCEL("7023","换新取消，待处理", 9000),
    SERVICE_OFFLINE_REPLACE_CANCEL("7090","线下换新取消，待处理", 9000),
    SERVICE_MERCHANT_COLLECTION("13000","商家催收", 4030);


    public final String code;
    public final String name;
    public final Integer odyStatusCode;

    /**
     * Keyed by the code string, so every code must stay unique; a duplicate would silently replace
     * the earlier constant in this map.
     */
    private static final Map<String, JdReturnStatus> MAP = new HashMap<String, JdReturnStatus>();
    static {
        for (JdReturnStatus s : JdReturnStatus.values()) {
            MAP.put(s.getCode(), s);
        }
    }
    /**
     * Matches the string exactly: of("10") gives LOGISTICS_FOLLOW, while of("010") or of(" 10")
     * gives null. Null input also gives null.
     */
    public static JdReturnStatus of(String orderStatus) {
        return orderStatus != null ? MAP.get(orderStatus) : null;
    }

    private JdReturnStatus(String code, String name, Integer odyStatusCode) {
        this.code = code;
        this.name = name;
        this.odyStatusCode = odyStatusCode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
    public Integer getOdyStatusCode() {
        return this.odyStatusCode;
    }
}
