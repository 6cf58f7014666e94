package com.calvatro.odts.third.jddj.constants;

/**
 * 京东到家报错码
 */
public class JddjErrCodeConst {

    // 京东到家通用返回码
    /**
     * 操作成功.
     */
    public static final int SUCCESS = 10000;
    /**
     * 操作失败.
     */
    public static final int FAIL = 10001;
    /**
     * 业务开始时间需至少晚于当前时间一小时.
     */
    public static final int START_TIME_LATER_ONE_HOUR = 10002;
    /**
     * 参数contentValue应该大于条件值，若为多重条件最大的contentValue值应大于最大的条件值.
     */
    public static final int CONTENT_VALUE_GREATER_THAN_CONDITION = 10003;
    /**
     * 参数contentValue异常，活动为多重优惠时，优惠阶梯应随着条件值递增而递增.
     */
    public static final int CONTENT_SHOULD_FOLLOW_CONDITION  = 10004;
    /**
     * 参数participateMethod超出有效范围.
     */
    public static final int PARTICIPATE_METHOD_OUT_OF_RANGE = 10005;
    /**
     * 创建活动并选择参与门店接口 - 新增活动门店失败.
     */
    public static final int ADD_STORE_FAIL = 10006;
    /**
     * 创建活动并选择参与商品接口 - 新增活动商品失败.
     */
    public static final int ADD_PRODUCT_FAIL = 10007;
    /**
     * 创建活动并选择参与门店接口 - 门店数量超过限制，最多50个.
     */
    public static final int MOST_FIFTY_STORE = 10008;
    /**
     * 创建活动并选择参与商品接口 - 商品数量超过限制，最多50个.
     */
    public static final int MOST_FIFTY_PRODUCT = 10009;
    /**
     * 选择门店与所有行业冲突.
     */
    public static final int SOTRE_SELECTED_CONFLICT_WITH_ALL_INDUSTORY = 10010;
    /**
     * 门店多次参加活动.
     */
    public static final int SELECTED_STORE_ATTEND_ALREADY = 10011;
    /**
     * 京东到家接口 - 商品无需入库.
     */
    public static final int PRODUCT_NOT_NEEDED = 10012;
    /**
     * 选择的商品有冲突.
     */
    public static final int PRODUCT_CONFLICT = 10013;
    /**
     * 商品冲突校验失败活动状态错误.
     */
    public static final int PRODUCT_CONFLICT_CHECK_ERROR = 10014;
    /**
     * 拒收,退款和取消请求,参数都不能为空.
     */
    public static final int PARAM_CANNOT_REFUSE = 10015;
    /**
     * 同步满减活动到平台失败.
     */
    public static final int PLAT_SYNC_FULL_REDUCE_FAIL = 10016;

    /**
     * 删除sku失败.
     */
    public static final int DEL_SKU_ERROR = 10017;

    /**
     * 删除门店失败.
     */
    public static final int DEL_STATION_ERROR = 10018;

    /**
     * 门店不存在.
     */
    public static final int STORE_NOT_EXIST = 10019;

    /**
     * SKU不存在.
     */
    public static final int SKU_NOT_EXIST = 10020;

    /**
     * 活动已存在.
     */
    public static final int ACTIVITY_EXIST_ALREADY = 10021;

    /**
     * 系统错误.
     */
    public static final int SYSTEM_ERROR = 10022;

    /**
     * 未找到对应商家活动信息.
     */
    public static final int ACTIVITY_NOT_FOUNT_BY_OUTID_OR_MERCHANTID = 10023;

    /**
     * 活动创建失败.
     */
    public static final int ACTIVITY_CREATE_ERROR = 10024;

    /**
     * outId 已存在.
     */
    public static final int OUT_ID_ALREADY_ESTABLISHED = 10025;

    /**
     * outId 为空.
     */
    public static final int OUT_ID_NULL = 10026;

    /**
     * 活动参与方式不能为空.
     */
    public static final int ACTIVITY_PARTICIPATE_METHOD_CANNOT_BE_NULL = 10027;

    /**
     * 商家ID为空.
     */
    public static final int MERCHANT_ID_IS_NULL = 10028;

    /**
     * 价格优惠信息为空.
     */
    public static final int DISCOUNT_INFO_IS_NULL = 10029;

    /**
     * 活动标题为空.
     */
    public static final int PROMOTION_TITILE_IS_NULL = 10030;

    /**
     * 活动参数空.
     */
    public static final int ACTIVITY_PARAM_NULL = 10031;

    /**
     * 门店list或industryCodeList不能都为null.
     */
    public static final int STORE_BOTH_NULL = 10032;

    /**
     * 创建活动并选择参与门店接口 - 活动参数为空.
     */
    public static final int STORE_PARAM_NULL = 10033;

    /**
     * 商品list或industryCodeList不能都为null.
     */
    public static final int PRODUCT_BOTH_NULL = 10034;

    /**
     * del接口 - outSkuList参数是空的.
     */
    public static final int DEL_PRODUCT_PARAM_NULL = 10035;

    /**
     * del接口 - outSkuList&industryCodeList都为空.
     */
    public static final int DEL_PRODUCT_BOTH_NULL = 10036;

    /**
     * del接口 - outIdList参数是空的.
     */
    public static final int DEL_STORE_PARAM_NULL = 10037;

    /**
     * del接口 - outIdList&industryCodeList都为空.
     */
    public static final int DEL_STORE_BOTH_NULL = 10038;

    /**
     * 活动id异常或者不存在.
     */
    public static final int ACTIVITY_NOT_FOUND_BY_ID = 10039;

    /**
     * 删除缓存异常.
     */
    public static final int DEL_CACHE_ERROR = 10040;

    /**
     * 活动状态异常.
     */
    public static final int ACITIVITY_STATUS_ERROR = 10041;

    /**
     * 活动状态参数为空.
     */
    public static final int ACITIVITY_STATUS_NULL = 10042;

    /**
     * context参为空.
     */
    public static final int CONTEXT_NULL = 10043;

    /**
     * trace参为空.
     */
    public static final int TRACE_NULL = 10044;

    /**
     * operatorId参为空.
     */
    public static final int OPERATOR_NULL = 10045;

    /**
     * 活动中该商品不存在.
     */
    public static final int PRODUCT_NOT_INCLUDE = 10046;

    /**
     * 活动中该sku不存在.
     */
    public static final int SKU_NOT_INCLUDE = 10047;

    /**
     * 重复新增sku.
     */
    public static final int ADD_PRODUCT_DUPLICATE = 10048;

    /**
     * sku代码或者外部代码为空.
     */
    public static final int PRODUCT_CODE_NULL = 10049;

    /**
     * 新增活动参数异常.
     */
    public static final int PARAM_ERROR = 10050;

    /**
     * 创建活动并选择参与商品接口 - 未创建门店不能添加商品.
     */
    public static final int NO_STORE_WHEN_ADD_PRODUCT = 10051;

    /**
     * 活动已结束或者已失效.
     */
    public static final int ACITIVITY_END_OR_CANCEL_ALREADY = 10052;


}
