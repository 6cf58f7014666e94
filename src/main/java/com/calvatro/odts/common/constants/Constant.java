/*
 * Gathers shared values used across order handling: status-change notify operate codes, delivery
 * types, delete and disable flags, refund service and operation types, numeric limits, region
 * codes and order-creation modes. The private constructor prevents instances, so every value is
 * read through the class name. Some groups are boxed Integer and others are primitive int or
 * String, and that type decides how callers must compare them.
 */
package com.calvatro.odts.common.constants;

/**
 * define some constant
 */
public class Constant {
    /**
     * The only constructor is private, so new Constant() does not compile outside this class.
     */
    private Constant() {
    }

    public static final int SIZE_1000 = 1000;
    /**
     * Same value as SIZE_1000 but boxed as a Long, for code that works with Long values; being an
     * object, it must be compared with equals.
     */
    public static final Long LONG_1000 = 1000L;
    /**
     * 更新门店状态时，操作：
     * 10=提交订单,20=创建配送单且分配配送员,25=调整配送员,30=配送员取货,40=配送员送货中,50=配送员买家签收,60=终止配送
     */
    public static final Integer ORDER_STATUS_CHANGE_NOTIFY_OPERATE_10 = 10;
    /**
     * The operate codes are boxed Integer and == compares object identity, so compare them with
     * equals. OrderStatus.operate uses these same numbers, for example 20 for PAIED and 60 for
     * CLOSED.
     */
    public static final Integer ORDER_STATUS_CHANGE_NOTIFY_OPERATE_20 = 20;
    public static final Integer ORDER_STATUS_CHANGE_NOTIFY_OPERATE_25 = 25;
    public static final Integer ORDER_STATUS_CHANGE_NOTIFY_OPERATE_30= 30;
    public static final Integer ORDER_STATUS_CHANGE_NOTIFY_OPERATE_40= 40;
    public static final Integer ORDER_STATUS_CHANGE_NOTIFY_OPERATE_50= 50;
    public static final Integer ORDER_STATUS_CHANGE_NOTIFY_OPERATE_60= 60;
    /**
     * 即时配 1， 自提 2
     */
    public static final int ORDER_PAYMENT_TYPE_1 = 1;
    public static final int ORDER_PAYMENT_TYPE_2 = 2;

    public static final String COMPANY_ID = "companyId";

    public static final String IS_DELETED = "isDeleted";

    public static final String IS_DISABLE = "isDisable";

    /**
     * The delete and disable flags use 0 for not set and 1 for set, the same as NO and YES below,
     * whereas IS_LEAF_NO is 2 rather than 0.
     */
    public static final int DELETE_NO = 0;

    public static final int DELETE_YES = 1;

    public static final int DISABLE_NO = 0;

    public static final int DISABLE_YES = 1;

    /**
     * initial int value 1
     */
    public static final int YES = 1;
    /**
     * initial int value 0
     */
    public static final int NO = 0;
    /**
     * 是否叶子节点： 是
     */
    public static final int IS_LEAF_YES = 1;
    /**
     * 是否叶子节点： 否
     */
    public static final int IS_LEAF_NO = 2;

    /**
     * 订单状态更新 消息类型，为4表示更新配送状态
     */
    public static final String TX_MSG_TYPE_4 = "4";
    /**
     * 订单状态更新 订单状态 5为派送中
     */
    public static final String ORDER_STATUS_PUSH_5 = "5";

    /**
     * 订单状态更新 订单状态 9为自提完成
     */
    public static final String ORDER_STATUS_PUSH_9 = "9";
    /**
     * 订单状态更新 订单状态 10为佣金结算表
     */
    public static final String ORDER_STATUS_PUSH_10 = "10";

    /**
     * 佣金结算表 10为订单佣金结算
     */
    public static final String ORDER_MSG_TYPE_10 = "10";

    /**
     * 订单退款状态 7已退款
     */
    public static final int ORDER_REFUND_STATUS_7 = 7;
    /**
     * 订单退款状态 9拒绝退款
     */
    public static final int ORDER_REFUND_STATUS_9 = 9;
    /**
     * 服务类型 退货
     */
    public static final int REFUND_SERVICE_TYPE_1 = 1;
    /**
     * 服务类型 退款
     */
    public static final int REFUND_SERVICE_TYPE = 2;
    /**
     * 服务类型 取消订单
     */
    public static final int OP_TYPE_0 = 0;
    /**
     * 服务类型 拒绝退货
     */
    public static final int OP_TYPE_1 = 1;
    /**
     * 服务类型 同意退款
     */
    public static final int OP_TYPE_2 = 2;
    /**
     * 服务类型 同意退货
     */
    public static final int OP_TYPE_3 = 3;
    /**
     * 服务类型 拒绝退款
     */
    public static final int OP_TYPE_4 = 4;

    //0成功 非0即失败
    public static final String CODE_0 = "0";


    /**
     * These are named only by their value; NUMBER_5001, NUMBER_32 and the NUMBER_20/30/60 group
     * carry no stated meaning here, so the calling code gives them one.
     */
    public static final int NUMBER_5001 = 5001;
    public static final int NUMBER_32 = 32;
    /**
     * 万
     */
    public static final int NUMBER_10000 = 10000;
    /**
     * 处方单审核天数
     */
    public static final int NUMBER_240 = 240;
    public static final int NUMBER_20 = 20;
    public static final int NUMBER_30 = 30;
    public static final int NUMBER_60 = 60;
    /**
     * 商品直次级候领区订单对接限制城市
     */
    public static final String BJ = "11";
    /**
     * Region codes are Strings, so matching needs string equality, as in "42".equals(code); an int
     * 42 never equals HB.
     */
    public static final String HB = "42";
    public static final String HBYJ = "HBYJ0001";
    public static final String BJYJ = "BJYJ0001";
    public static final String BJ_NMPA_PLATFORM = "\u6837\u4f8b\u5e73\u53f0";
    public static final String HB_NMPA_STORE_ID = "85707";
    /**
     * 四类药
     */
    public static final int FOUR_TYPES_OF_DRUGS = 1;
    /**
     * 新冠抗原试剂
     */
    public static final int ANTIGEN_REAGENT = 2;
    /**
     * The two order-creation modes are boxed like the notify codes, so compare them with equals.
     */
    public static final Integer CREATE_ORDER_MODEL_0 = 0;
    public static final Integer CREATE_ORDER_MODEL_1 = 1;
}
