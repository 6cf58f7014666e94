/*
 * Holds shared codes: the notification types a refund callback can carry, request kinds numbered 0
 * to 8, and the flag that turns automatic review on or off.
 */
package com.calvatro.odts.third.meituan.constants;

public class MeituanConstants {

    public static final String RETURN_NOTIFY_TYPE_PART = "part";
    public static final String RETURN_NOTIFY_TYPE_APPLY = "apply";
    public static final String RETURN_NOTIFY_TYPE_AGREE = "agree";
    public static final String RETURN_NOTIFY_TYPE_REJECT = "reject";
    public static final String RETURN_NOTIFY_TYPE_CR = "cancelRefund";
    public static final String RETURN_NOTIFY_TYPE_CRC = "cancelRefundComplaint";

    /**
     * These are Integer objects, not int, so compare them with equals; == between two Integer
     * objects compares references and only matches for cached small values.
     */
    public static final Integer RES_TYPE_0 = 0;//默认类型
    public static final Integer RES_TYPE_1 = 1;//预下单
    public static final Integer RES_TYPE_2 = 2;//提交支付
    public static final Integer RES_TYPE_3 = 3;//退款
    public static final Integer RES_TYPE_4 = 4;//查询
    public static final Integer RES_TYPE_5 = 5;//调整价格
    public static final Integer RES_TYPE_6 = 6;//查询结果
    /**
     * RES_TYPE_7 and RES_TYPE_8 carry no description here; check their users before giving them a
     * meaning.
     */
    public static final Integer RES_TYPE_7 = 7;
    public static final Integer RES_TYPE_8 = 8;

    public static final Integer AUTO_AUDIT_0 = 0;//不自动审核
    public static final Integer AUTO_AUDIT_1 = 1;//自动审核
}
