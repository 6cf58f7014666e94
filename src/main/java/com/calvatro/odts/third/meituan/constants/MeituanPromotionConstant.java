package com.calvatro.odts.third.meituan.constants;

/**
 * 门店上传折扣优惠(普通折扣/满减, 满返, 折扣价, 抹零)常量
 *
 */
public class MeituanPromotionConstant {

    //接口地址前缀
    public static final String URL_PREFIX = "https://waimaiopen.meituan.com";

    //折扣优惠用户级别 0:无限制
    public static final int USER_TYPE_NO_LIMIT = 0;

    //折扣优惠用户级别 1:新用户
    public static final int USER_TYPE_NEW_USER = 1;

    //折扣优惠用户级别 2:老用户
    public static final int USER_TYPE_OLD_USER = 2;

    //折扣描述 0:折扣
    public static final int SETTING_TYPE_DISCOUNT = 0;

    //折扣描述 1:减价
    public static final int SETTING_TYPE_PRICE = 1;

    //接口返回成功
    public static final String RESPONSE_SUCCESS = "ok";

    //不叠加其他优惠
    public static final int GIFTS_TYPE_NOT_THIS = 0;

    //叠加其他优惠
    public static final int GIFTS_TYPE_THIS = 1;
}
