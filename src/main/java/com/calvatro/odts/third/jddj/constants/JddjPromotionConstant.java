/*
 * Integer codes for building promotion requests: participation mode, audit decision, promotion
 * type ids (3, 4, 5, 1208, and 1206/1207 for the full-amount kinds), and 0/1 flags for per-device,
 * per-account and once-per-day limits.
 */
package com.calvatro.odts.third.jddj.constants;

public class JddjPromotionConstant {

    /**
     * 1 lets every store or item take part, and 2 takes only a chosen subset.
     */
    public static final int PARTICIPATE_MODE_ALL = 1;

    public static final int PARTICIPATE_MODE_PART = 2;

    /**
     * Audit decision values, 1 to pass and 2 to cancel, for the pass-or-cancel choice named by the
     * audit and confirm endpoints in JddjApiUrl.
     */
    public static final int AUDIT_PASS = 1;

    public static final int AUDIT_CANCEL = 2;

    /**
     * 单品折扣
     */
    public static final int PROMOTION_TYPE_SINGLE_REDUCE = 3;

    /**
     * 限时特价
     */
    public static final int PROMOTION_TYPE_TIME_LIMIT_PURCHASE = 4;

    /**
     * 单品赠品
     */
    public static final int PROMOTION_TYPE_SINGLE_GIFT = 5;

    /**
     * 买赠
     */
    public static final int PROMOTION_TYPE_XY = 1208;

    /**
     * 是否限用同个设备号 否
     */
    public static final int IS_LIMIT_DEVICE_NO = 0;
    /**
     * 是否限用同个设备号 是
     */
    public static final int IS_LIMIT_DEVICE_YES = 1;

    /**
     * 是否限用同个账号 否
     */
    public static final int IS_LIMIT_ACCOUNT_NO = 0;

    /**
     * 是否限用同个账号 是
     */
    public static final int IS_LIMIT_ACCOUNT_YES = 1;


    /**
     * 是否每天只能使用一次 否
     */
    public static final int IS_LIMIT_DAILY_NO = 0;

    /**
     * 是否每天只能使用一次 是
     */
    public static final int IS_LIMIT_DAILY_YES = 1;

    /**
     * 满额立减
     */
    public static final int FULL_NUM_REDUCE = 1206;

    /**
     * 满X件X折
     */
    public static final int FULL_NUM_DISCOUNT = 1207;


}
