package com.calvatro.odts.common.constants;

/**
 * SWITCH, LOG_TYPE and QUERY_TYPE values are Strings, while PUSH_STATUS and the config values are
 * Integers. Comparing across types never matches, because "1".equals(1) is false.
 */
public class ProductConstant {
    /**
     * 开关 开
     */
    public static final String SWITCH_ON = "1";

    /**
     * 开关 关
     */
    public static final String SWITCH_OFF = "0";

    /**
     * 操作日志类型 自动 采集程序
     */
    public static final String LOG_TYPE_AUTO = "1";

    /**
     * 操作日志类型 实时 内存
     */
    public static final String LOG_TYPE_ACTUAL = "2";
    /**
     * 操作日志类型 定时 内存
     */
    public static final String LOG_TYPE_REGULAR = "3";


    /**
     * 字典类型 来源数据字典中type字段
     */
    //来源于数据字典
    public static final int DICTIONARY_TYPE_DIC = 0;
    //外部给与
    public static final int DICTIONARY_TYPE_OUT = 1;
    //根据入参自身确定
    public static final int DICTIONARY_TYPE_TIME = 2;

    //发送消息给商家
    public static final int DICTIONARY_TYPE_SEND_MESSAGE = 3;


    /**
     * 查询类型 传参中的私有化队列中getShopItemStoreParam方法的type类型以及公有队列parseODY的type
     */
    public static final String QUERY_TYPE_BY_ITEMIDS = "1";
    public static final String QUERY_TYPE_BY_MPIDS = "2";

    /**
     * （SKU）商品推送JD状态 （默认 = 0 ，任务执行后，完成状态 = 1 异常状态 = 2）
     */
    public static final Integer PUSH_STATUS_DEFAULT = 0;
    /**
     * Boxed Integers, so compare them with equals. A null push status matches none of the three.
     */
    public static final Integer PUSH_STATUS_OK = 1;
    public static final Integer PUSH_STATUS_FAIL = 2;

    /**
     *  开通问诊配置类型 全部
     */
    public static final Integer FULL_OPEN_CONFIG_TYPE = 1;

    /**
     *  开通问诊配置 未开始
     */
    public static final Integer UN_START_OPEN_CONFIG_STATUS = 0;

    /**
     *  开通问诊配置 已开始
     */
    public static final Integer SUCCESS_OPEN_CONFIG_STATUS = 1;

    /**
     *  开通问诊配置 失败
     */
    public static final Integer FAILED_OPEN_CONFIG_STATUS = 2;

}
