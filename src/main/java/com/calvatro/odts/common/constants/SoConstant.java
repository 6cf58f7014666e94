/*
 * Shared order-module codes live in one holder that cannot be instantiated: order, payment,
 * delivery, package, task, invoice and alert status values, channel codes, command path strings
 * and a few lookup collections. Nothing here runs logic; callers compare their stored values
 * against these fields. The map, set and list fields are Guava immutable collections, so any
 * attempt to modify them throws UnsupportedOperationException. Many codes are boxed Integer, and
 * Java only caches boxed values from -128 to 127, so comparing codes such as 1002 with == can be
 * false; use equals.
 */
package com.calvatro.odts.common.constants;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SoConstant {

    /**
     * The private constructor keeps the holder from being instantiated, so fields are read
     * statically.
     */
    private SoConstant() {
    }

    public static final Integer ENABLED_1 = 1;

    /**
     * Cancel code 0 is the system cancel, and ORDER_RETURN_CANCEL below uses 5, so 1 to 4 have no
     * field in this group.
     */
    public static final Integer ORDER_SYSTEM_CANCEL = 0;
    public static final Integer ORDER_RETURN_CANCEL = 5;
    /**
     * 超时未支付取消默认退款理由
     */
    public static final String ORDER_TIMEOUT_REASON = "超时未支付系统取消";
    /**
     * Reason text for orders cancelled automatically when a refund comes before shipment; it is
     * the counterpart of the timeout reason above.
     */
    public static final String ORDER_RETURN_AUTO_REASON = "退款未发货系统取消";

    public static final String PARENT_ORDERCODE = "0";

    /**
     * Cancel types 0, 1 and 2 are the keys of ORDER_CANCEL_OPERATOR_MAP: 0 maps to user cancel, 1
     * (system) to unpaid timeout and 2 to customer-service cancel. A new type also needs a map
     * entry, or get returns null.
     */
    public static final Integer ORDER_CANCEL_TYPE_USR = 0;
    public static final Integer ORDER_CANCEL_TYPE_SYS = 1;
    public static final Integer ORDER_CANCEL_TYPE_CS = 2;

    /**
     * These are Integer 0 and 1, while CREATE_SOURCE_FRONT and CREATE_SOURCE_BACK carry the same
     * digits as Strings. Integer.valueOf(0).equals("0") is false, so the two groups cannot be
     * mixed.
     */
    public static final Integer ORDER_CANCEL_SOURCE_FRONT = 0;
    public static final Integer ORDER_CANCEL_SOURCE_BACK = 1;

    /**
     * 缓存失效时间
     */
    public static final long RULE_CACHE_EXPIRES = 30 * 1000;

    /**
     * 取消单列表显示状态
     */
    public static final Map<Integer, String> ORDER_CANCEL_OPERATOR_MAP = ImmutableMap.of(0, "用户取消", 1, "超时未支付", 2, "客服取消");

    /**
     * The keys 1000, 1002 and -99 equal PAY_TYPE_1000, PAY_TYPE_1002 and PAY_TYPE_NEGATIVE_99
     * (commission, points, bank transfer). PAY_TYPE_100 has no entry, so get(100) returns null,
     * and ImmutableMap.of rejects duplicate keys when the class loads.
     */
    public static final Map<Integer, String> SECOND_PAY_TYPE_MAP = ImmutableMap.of(1000, "佣金", 1002, "积分", -99, "银行转账");

    /**
     * Payment methods use 0, 1 and 2. ORDER_PAYMENT_TYPE_ONLINE reuses 1 in a separate group, so
     * match each value only against its own group.
     */
    public static final Integer PAY_METHOD_BY_RECEIVER = 0;
    public static final Integer PAY_METHOD_ONLINE = 1;
    public static final Integer PAY_METHOD_BANK_TX = 2;

    /**
     * 订单活动
     */
    public static final Integer ORDER_SOURCE_NORMAL = 0;
    /**
     * Order source codes are sparse: 0, 1, 5, 7, 9, 11, 12, 13 and 14 are taken, so a new source
     * must avoid all of these.
     */
    public static final Integer ORDER_SOURCE_EXPERIENCE = 5;
    public static final Integer ORDER_SOURCE_SCAN_BAR = 7;
    //团购
    public static final Integer ORDER_SOURCE_GROUPON = 1;
    
    /**
     * 预售
     */
    public static final Integer ORDER_SOURCE_PRESELL = 9;
    /**
     * 砍价
     */
    public static final Integer ORDER_SOURCE_CUT_DOWN= 11;
    /**
     * 餐厅
     */
    public static final Integer ORDER_SOURCE_RESTAURANT= 13;
    /**
     * 抽奖团购
     */
    public static final Integer ORDER_SOURCE_DRAW_GROUPON = 12;

    /**
     * 采购单
     */
    public static final Integer ORDER_SOURCE_PURCHASE= 14;
    /**
     * 营销接口返回：成功
     */
    public static final Integer ORDER_PROMOTION_STATUS_SUCCESS = 1002;

    /**
     * 仓库类型-正常
     */
    public static final Integer ORDER_TYPE_NORMAL = 101;

    /**
     * 仓库类型-无仓
     */
    public static final Integer ORDER_TYPE_NO_WAREHOUSE = 102;
    /**
     * 渠道
     */
    public static final String SYS_SOURCE_POS = "120001";

    /**
     * 有赞子系统集合
     */
    public static final Set<String> SYS_SOURCE_O2O_SUBSET = ImmutableSet.of("210002", "210003", "210004", "210001", "210005");


    /**
     * Payment status skips 1: 0 is prepay, 2 is part paid and 3 is paid.
     */
    public static final Integer PAYMENT_STATUS_PREPAY = 0;
    public static final Integer PAYMENT_STATUS_PARTPAY = 2;
    public static final Integer PAYMENT_STATUS_PAYED = 3;

    public static final Integer COMMENT_STATUS_0 = 0;
    public static final Integer COMMENT_STATUS_1 = 1;
    public static final Integer COMMENT_STATUS_2 = 2;

    /** 订单审核状态-待审核 */
    public static final int SO_AUDIT_ORDER_AUDIT_STATUS_WAITING = 1;
    /** 订单审核状态-审核通过 */
    public static final int SO_AUDIT_ORDER_AUDIT_STATUS_PASS = 2;
    /** 订单审核状态-审核不通过 */
    public static final int SO_AUDIT_ORDER_AUDIT_STATUS_UNPASS = 3;



    /** 任务管理 */
    public static final Integer TASK_STATUS_NEW = 1; //任务状态-待处理
    /**
     * Task status runs 1 to 4, then 6 for partial success; 5 has no field.
     */
    public static final Integer TASK_STATUS_RUNNING = 2; //任务状态-处理中
    public static final Integer TASK_STATUS_FAILURE = 3; //任务状态-失败
    public static final Integer TASK_STATUS_FINISH = 4; //任务状态-成功
    public static final Integer TASK_STATUS_PART = 6; //任务状态-部分成功
    /**
     * Task types 1, 4, 7 and 8 form their own series. The action types 1 and 2 below are a
     * separate series that marks import or export.
     */
    public static final Integer TASK_TYPE_SO = 1; //任务类型-销售订单
    public static final Integer TASK_TYPE_RETURN_ORDER = 4; //任务类型-退单
    public static final Integer TASK_TYPE_DO = 7; //任务类型-物流
    public static final Integer TASK_TYPE_DO_IMPORT = 8; //任务类型-物流导入
    public static final Integer TASK_ACTION_TYPE_IMPORT = 1; //任务操作类型-导入
    public static final Integer TASK_ACTION_TYPE_EXPORT = 2; //任务操作类型-导出


    //物流单

    /**
     * 已接单
     */
    public static final int DO_STATUS_ACCEPTED = 2000;
    /**
     * 待拣货
     */
    public static final int DO_STATUS_TO_PICK =2010;
    /**
     * 已拣货
     */
    public static final int DO_STATUS_PICKED =2020;
    /**
     * 已配送
     */
    public static final int DO_STATUS_SENT =2030;
    /**
     * 已签收
     */
    public static final int DO_STATUS_SIGNED =2040;
    /**
     * 已关闭
     */
    public static final int DO_STATUS_CLOSED =9000;

    /**
     * 包裹单
     */
    public static final int PACKAGE_STATUS_TO_SCHEDULE = 3000;
    /**
     * Closed packages use 9000, the same value as DO_STATUS_CLOSED, so a bare 9000 does not tell a
     * package from a delivery order.
     */
    public static final int PACKAGE_STATUS_ACCEPTED = 3010;
    public static final int PACKAGE_STATUS_DELIVERED = 3040;
    public static final int PACKAGE_STATUS_CLOSED = 9000;
    //退单


    public static final Integer RETURN_TYPE_ONLY_PAYMENT = 1;

    /**
     * 退货图片类型：退货图片
     */
    public static final int RETURN_PIC_TYPE_RETURN = 1;
    /**
     * 退货图片类型：收货图片
     */
    public static final int RETURN_PIC_TYPE_RECIVE = 2;

    /**
     * These int pick codes share digits with the String codes PICK_STATUS_WAIT_RECEIVE "5000" and
     * DELIVER_STATUS_WAIT_SEND "5020". Convert before comparing across them:
     * String.valueOf(5000).equals("5000") is true.
     */
    public static final int SO_PICK_STATUS_WAIT_ACCEPT = 5000;
    public static final int SO_PICK_STATUS_DELIVER_WAIT = 5020;

    public static final int SO_ERROR_STATUS_UNDO = 0;
    public static final int SO_ERROR_STATUS_DO = 1;
    public static final int SO_ERROR_TYPE = 1;

    public static final String Y = "Y";
    public static final String RETURN_COMPLETE = "return_complete";


    public static final Integer BASIC_TYPE = 0;// 基础数据
    public static final Integer O2O_TYPE = 1;// o2o数据
    public static final Integer IS_DEF = 1;// 是默认值
    public static final Integer NOT_DEF = 0;// 不是默认值
// 基础数据计费方式
    public static final Integer BASIC = 1;//按时计费
    public static final Integer FREE_SHIPPING = 2;//免运费

    /**
     * The value 11 here equals CHARGE_WAYS_BASIC_WEIGHT, but the two belong to different groups
     * and must not be cross-matched.
     */
    public static final Integer FREIGHT_TYPE_MERCHANT = 11;//平台商家
    /**
     * Charge ways 10 to 13 are flat per-unit rules; 20 to 22 are ladder rules, which their
     * comments flag as using the distribution log.
     */
    public static final int CHARGE_WAYS_BASIC_NUM=10;//按件数
    public static final int CHARGE_WAYS_BASIC_WEIGHT=11;//按重量
    public static final int CHARGE_WAYS_BASIC_VOLUME=12;//按体积
    public static final int CHARGE_WAYS_BASIC_PRICE=13;//按金额
    public static final int CHARGE_WAYS_BASIC_WEIGHT_PRICE=20;//按重量阶梯(使用分销日志)
    public static final int CHARGE_WAYS_BASIC_SUM_PRICE=21;//按金额阶梯(使用分销日志)
    public static final int CHARGE_WAYS_BASIC_VOLUME_PRICE=22;//按体积阶梯(使用分销日志)
    // o2o计费方式200(使用分销日志)
    public static final int CHARGE_WAYS_O2O_FIX=200;
    /**
     * O2O charging uses the 200 range, 200 fixed and 201 ladder, so it stays clear of the basic
     * codes 10 to 22.
     */
    public static final int CHARGE_WAYS_O2O_LADDER=201;//阶梯(使用分销日志)

    /**
     * String forms of the pick and delivery states run from 5000 to 5030; by its comment, 5020
     * means the same as waiting to pick.
     */
    public static final String PICK_STATUS_WAIT_RECEIVE="5000";//待接单
    public static final String PICK_STATUS_WAIT_PICK="5010";//待拣货
    public static final String DELIVER_STATUS_WAIT_SEND="5020";//待配送（等同于待拣货）
    public static final String DELIVER_STATUS_SENDED="5030";//已配送

    public static final String STOCK_BILLTYPE_SO = "SIO";

    public static final int PROMOTION_PAYMENT_RECORD_STATUS_PAY_TIMEOUT = 2;

    /**
     * Order payment types 1 and 2 sit parallel to PAY_METHOD_ONLINE and PAY_METHOD_BANK_TX but are
     * a separate field set.
     */
    public static final Integer ORDER_PAYMENT_TYPE_ONLINE = 1;
    public static final Integer ORDER_PAYMENT_TYPE_UNDER = 2;

    /**
     * A boxed 2000 lies outside the Integer cache, so two separately boxed 2000 values compared
     * with == give false; use equals.
     */
    public static final Integer ORDER_PAYMENT_GATEWAY_DSC = 2000;

    /**
     * Point business type 1 is placing an order and 3 is cancelling; 1001 and 2002 are the success
     * replies for adding and deducting points.
     */
    public static final int POINT_TYPE_1 = 1;// 积分业务：订单下单
    public static final int POINT_TYPE_3 = 3;// 积分业务：订单取消
    public static final int POINT_STATUS_1001 = 1001;// 积分返回：订单积分已积分成功
    public static final int POINT_STATUS_2002 = 2002;// 积分返回：订单积分扣除成功

    // 购买统计类型
    public static final Integer SO_COUNT_ORDER_SIMPLE = 0;
    public static final Integer  SO_COUNT_ORDER_BY_USER=1;
    public static final Integer  SO_COUNT_ORDER_BY_MP=2;
    public static final Integer  SO_COUNT_ORDER_SUM_MP=3;

    /**
     * 支付类型
     */
    public static final int PAY_TYPE_NEGATIVE_99 = -99;
    /**
     * Of these payment types, 1000, 1002 and -99 are keys of SECOND_PAY_TYPE_MAP, while 100 has no
     * label there.
     */
    public static final int PAY_TYPE_1000 = 1000;
    public static final int PAY_TYPE_1002 = 1002;
    public static final int PAY_TYPE_100 = 100;

    /**
     * Channel codes 210001 to 210005 are exactly the members of SYS_SOURCE_O2O_SUBSET. That set
     * holds its own literals, so changing a code here does not update it.
     */
    public static final String CHANNEL_CODE_210001 = "210001";
    public static final String CHANNEL_CODE_210002 = "210002";
    public static final String CHANNEL_CODE_210004 = "210004";
    //微信二级分销
    public static final String CHANNEL_CODE_210007 = "210007";
    public static final String CHANNEL_CODE_210008 = "210008";
    public static final String CHANNEL_CODE_210009 = "210009";
    public static final String CHANNEL_CODE_210010 = "210010";
    /**
     * 210011 and 210012 are the two entries of ANTS_CHANNELS, whose users may bind only users of
     * the same company.
     */
    public static final String CHANNEL_CODE_210011 = "210011";
    public static final String CHANNEL_CODE_210012 = "210012";
    public static final String CHANNEL_CODE_210015 = "210015";
    public static final String CHANNEL_CODE_210003 = "210003";
    public static final String CHANNEL_CODE_210018 = "210018";
    public static final String CHANNEL_CODE_210019 = "210019";
    public static final String CHANNEL_CODE_210020 = "210020";
    public static final String CHANNEL_CODE_210021 = "210021";
    public static final String CHANNEL_CODE_210022 = "210022";
    public static final String CHANNEL_CODE_210023 = "210023";
    public static final String CHANNEL_CODE_210005 = "210005";
    // ANTS_CHANNELS 下的用户只能绑定本公司用户
    public static final List<String> ANTS_CHANNELS = ImmutableList.of("210011", "210012");

    /**
     * Delivery sync flag 1 means done and 4 means error; 2 and 3 have no field here.
     */
    public static final int SO_DELIVERY_SYNC_FLAG_DONE = 1;
    public static final int SO_DELIVERY_SYNC_FLAG_ERROR = 4;

    /**
     * Warehouse type 0 has a real warehouse and 1 has none. ORDER_TYPE_NORMAL and
     * ORDER_TYPE_NO_WAREHOUSE cover a similar split but use 101 and 102.
     */
    public static final Integer WAREHOUSE_TYPE_HAS_REAL = 0;
    public static final Integer WAREHOUSE_TYPE_NO_REAL  = 1;

    /**
     * The leaf flag uses 1 for yes and 2 for no, not 0, so a zero value matches neither.
     */
    public static final Integer SO_IS_LEAF_1 = 1; //组合商品或多包装标识，是
    public static final Integer SO_IS_LEAF_2 = 2; //组合商品或多包装标识，否

    /**
     * Delivery mode 1 is delivery to the customer and 2 is self pickup; DELIVERY_TYPE_1 below is a
     * separate field for whole delivery.
     */
    public static final Integer DELIVERY_MODE_1 = 1; //配送方式：送货
    public static final Integer DELIVERY_MODE_2 = 2; //配送方式：自提

    public static final Integer DELIVERY_TYPE_1 = 1; //配送方式：整体配送

    //订单取消原因
    public static final Integer ORDER_CANCEL_REASON_NEW_3 = 3;//京东定时取消
    public static final Integer ORDER_CANCEL_REASON_NEW_4 = 4;//京东超时取消

    /**
     * Promotion statuses 3001 to 3007 are primitive ints numbered in sequence, apart from the
     * Integer success code ORDER_PROMOTION_STATUS_SUCCESS of 1002.
     */
    public static final int ORDER_PROMOTION_STATUS_3001 = 3001;
    public static final int ORDER_PROMOTION_STATUS_3002 = 3002;
    public static final int ORDER_PROMOTION_STATUS_3003 = 3003;
    public static final int ORDER_PROMOTION_STATUS_3004 = 3004;
    public static final int ORDER_PROMOTION_STATUS_3005 = 3005;
    public static final int ORDER_PROMOTION_STATUS_3006 = 3006;
    public static final int ORDER_PROMOTION_STATUS_3007 = 3007;
    /**
     * 预售web状态
     */
    public static final int PRESELL_WEB_STATUS_10=10; //活动即将开始
    /**
     * Presell page states rise in steps of ten, with deposit from 20 to 40 and balance from 50 to
     * 70. 25, for deposit time ending, sits between 20 and 30.
     */
    public static final int PRESELL_WEB_STATUS_20=20; //交定金
    public static final int PRESELL_WEB_STATUS_25=25; //交定金时间到
    public static final int PRESELL_WEB_STATUS_30=30; //交定金完成
    public static final int PRESELL_WEB_STATUS_40=40; //交定金不足
    public static final int PRESELL_WEB_STATUS_50=50; //交尾款
    public static final int PRESELL_WEB_STATUS_60=60; //交尾款超时
    public static final int PRESELL_WEB_STATUS_70=70; //交尾款完成

    // 抽佣类型 1 按分润池
    public static final Integer REBATE_TYPE_1 = 1;

    //告警
    public static final Integer TIMEOUT_ALERT_TYPE_SO = 1;  //待处理单据：销售单
    public static final Integer TIMEOUT_ALERT_TYPE_RETURN = 2;  //待处理单据：退货单
    public static final Integer TIMEOUT_ALERT_TYPE_ERROR = 3;  //待处理单据：异常单

    /**
     * The alert cache run state uses 0 for ready and 2 for alerted; no 1 is defined.
     */
    public static final Integer TIMEOUT_ALERT_RUN_READY = 0;  //待处理单据缓存：待运行状态
    public static final Integer TIMEOUT_ALERT_RUN_ALERTED = 2;  //待处理单据缓存：运行完毕状态

    // 订单创建来源 0:前台发起 1:后台发起
    public static final String CREATE_SOURCE_FRONT = "0";
    /**
     * Front and back creation sources are the Strings "0" and "1", as the comment above describes.
     */
    public static final String CREATE_SOURCE_BACK = "1";

    // 销售单的"是否指定仓库“字段：1-指定，不包含物理仓；
    public static final String STOCK_BUSINESS_TYPE = "1";

    //商户默认的分销商编码
    public static final Integer DEFAULT_DISTRIBUTION_CODE = 10;

    //销售商品明细套装成分子商品标记：1-销售商品; 2-套装成分商品
    public static final Integer SO_ITEM_INGREDIENT_TYPE_1 = 1;
    public static final Integer SO_ITEM_INGREDIENT_TYPE_2 = 2;


    public static final Integer SO_CREATE_FLAG_INIT = 0;
    public static final Integer SO_CREATE_FLAG_READING = 1;
    public static final Integer SO_CREATE_FLAG_READ = 2;

    /**
     * Meal types appear both as the Integers 1 and 2 and as the String codes "TS" and "WD". A
     * stored value must be matched against the form it was saved in.
     */
    public static final Integer MEAL_TYPE_TC = 1; //套餐
    public static final Integer MEAL_TYPE_WD = 2; //外带打包
    public static final String MEAL_TYPE_TC_STR = "TS"; //套餐
    public static final String MEAL_TYPE_WD_STR = "WD"; //外带打包


     /** 订单-是否开发票：0-不开，1-开*/
    public static final Integer IS_INVOICE_YES = 1;
    /**
     * The invoice flag uses 1 for yes and 0 for no; SUPPORT_INVOICE_YES and SUPPORT_INVOICE_NO
     * repeat the same 1 and 0 for a separate setting.
     */
    public static final Integer IS_INVOICE_NO = 0;

    /** 发票状态 */
    public static final Integer INVOICE_STATUS_ING = 0;
    /**
     * Invoice statuses run from 0 for in progress to 4 for failed.
     */
    public static final Integer INVOICE_STATUS_SUCCESS = 1;
    public static final Integer INVOICE_STATUS_RETURN = 2;
    public static final Integer INVOICE_STATUS_FLUSH = 3;
    public static final Integer INVOICE_STATUS_FAILED = 4;

    /** 发票类型：1-普通发票；2-专用发票 */
    public static final Integer INVOICE_TYPE_1 = 1;
    /**
     * Invoice type, buyer type and invoice mode each use 1 and 2, so the field a value came from
     * decides what it means.
     */
    public static final Integer INVOICE_TYPE_2 = 2;

    /** 购买方类型：1-企业；2-个人 */
    public static final Integer BUYER_TYPE_1 = 1;
    public static final Integer BUYER_TYPE_2 = 2;

    /** 配送方式:1-电子邮件；2-纸质发票*/
    public static final Integer INVOICE_MODE_1 = 1;
    public static final Integer INVOICE_MODE_2 = 2;

    public static final String KEY_SO_ITEM_ATTRIBUTE = "attributeList";
    public static final Integer SUPPORT_INVOICE_YES = 1;
    public static final Integer SUPPORT_INVOICE_NO = 0;

    /**
     * Query reply codes are the Strings "0" for success, "1" for failure and "-1" for an
     * exception; SysConstant.SUCCESS_CODE holds the same "0".
     */
    public static final String SUCCESS_CODE = "0"; //业务查询成功时code：0代表成功
    public static final String FAIL_CODE = "1"; //业务查询成功时code：1代表失败
    public static final String ERROR_CODE = "-1"; //查询异常时code：-1

    public static final int CONFIG_CANCEL = 0;//取消状态
    public static final int CONFIG_SIGN = 1;//签收后
    public static final int CONFIG_COMPLETE = 2;//完结状态
    public static final int CONFIG_AFTER_SALE = 3;//是否可以售后

    public static final String WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS";
    /** 订单确认入口校验使用 */
    public static final String POP_CMD_ORDER_CONFIRM = "orders/confirm";
    /** 处方单审核入口校验使用 */
    public static final String POP_CMD_PRESCRIPTION_CHECK = "orders/cfy-audit";
    /** 订单状态推送入口校验使用 */
    public static final String POP_CMD_ORDER_STATUS_CHANGE = "orders/status-change";
    /** 订单推送 */
    public static final String POP_CMD_ORDER_PUSH = "order/push-order";
    /** 订单支付 */
    public static final String POP_CMD_ORDER_PAY = "orders/order-pay";
    /** 订单发货 */
    public static final String POP_CMD_ORDER_DELIVERY = "orders/logistics/sync";
    /** 退款同意入口校验使用 */
    public static final String POP_CMD_ORDER_REFUND_AGREE = "orders/refund-agree";
    /** 退款拒绝入口校验使用 */
    public static final String POP_CMD_ORDER_REFUND_REJECT = "orders/refund-reject";
    /** 退款结果推送入口校验使用 */
    public static final String POP_CMD_ORDER_REFUND_RESULT = "orders/refund-result";
    /** 退货地址查询入口校验使用 */
    public static final String POP_CMD_ORDER_REFUND_ADDRESS_QUERY = "orders/refund-address-query";
    /** 订单开票 */
    public static final String POP_CMD_ORDER_INVOICE = "orders/e-invoice";
    /** 订单拣货完成入口校验使用 */
    public static final String POP_CMD_ORDER_PICKING_COMPLETED = "orders/picking-completed";
    /** 订单结算入口校验使用 */
    public static final String POP_CMD_ORDER_CHECKOUT = "orders/order-checkout";
    /** 拼多多订单免进销存审方处理入口校验使用 */
    public static final String CANCEL_ORDER_WITH_OUT_USE_INFO = "/orders/cfy-audit";
    /**订单取消 */
    public static final String POP_CMD_ORDER_MERCHANT_CANCEL = "orders/merchant-cancel";
    /**拼多多地址代码库接口 */
    public static final String POP_CMD_PDD_ADDR_LIST_GET = "orders/address-query";
    /**拼多多地址更新接口 */
    public static final String POP_CMD_PDD_ADDR_UPD = "orders/address-change";
    /**
     * Waybill query and print paths have no leading slash, like most command paths here.
     */
    public static final String POP_CMD_PDD_PDD_WAYBILL_SEARCH = "orders/waybill-query";
    public static final String POP_CMD_PDD_PDD_WAYBILL_GET = "orders/waybill-print";
    /**查询订单权益*/
    public static final String POP_CMD_BENSI_EQUITY_GET = "orders/privilege-query";
    /**订单权益占用*/
    public static final String POP_CMD_BENSI_PREOCCUPIEDEQUITY = "orders/lock-equities";
    /**新增类目接口 */
    public static final String POP_CMD_PRODUCT_ADD_CATEGORY = "categories/create";
    /**修改类目接口 */
    public static final String POP_CMD_PRODUCT_UPDATE_CATEGORY = "categories/update";
    /**删除类目接口 */
    public static final String POP_CMD_PRODUCT_DELETE_CATEGORY = "categories/delete";
    /**批量删除类目接口 */
    public static final String POP_CMD_PRODUCT_BATCH_DELETE_CATEGORY = "categories/batch-delete";
    /**查询类目列表接口 */
    public static final String POP_CMD_PRODUCT_LIST_CATEGORY = "categories/query";

    //待办事项类型入口校验-start
    public static final Integer POP_ACTION_TYPE_RECEIVE = 1;
    /**
     * Action types must stay unique. 1 to 9, 13 and 14 come first, then 10 to 12 and 15 to 19, so
     * the next free value is 20.
     */
    public static final Integer POP_ACTION_TYPE_RECEIVE_FAILED = 2;
    public static final Integer POP_ACTION_TYPE_PRESCRIPTION = 3;
    public static final Integer POP_ACTION_TYPE_PRESCRIPTION_FAILED = 4;
    public static final Integer POP_ACTION_TYPE_REFUND_SUCCESS = 5;
    public static final Integer POP_ACTION_TYPE_REFUND_FAILED = 6;
    public static final Integer POP_ACTION_TYPE_ORDER_STATUS_DELIVER = 7;
    public static final Integer POP_ACTION_TYPE_ORDER_STATUS_OVER = 8;
    public static final Integer POP_ACTION_TYPE_INVOICE = 9;
    public static final Integer POP_ACTION_TYPE_ORDER_DELIVER = 13;
    public static final Integer POP_ACTION_TYPE_CANCEL_ORDER = 14;

    public static final Integer POP_ACTION_TYPE_PDD_ADDR_LIST_GET= 10;
    public static final Integer POP_ACTION_TYPE_PDD_ADDR_UPD= 11;
    public static final Integer POP_ACTION_TYPE_PDD_WAYBILL_SEARCH= 12;
    public static final Integer POP_ACTION_TYPE_PDD_WAYBILL_GET= 15;
    public static final Integer POP_ACTION_TYPE_PDD_INVOICE = 16;
    public static final Integer POP_ACTION_TYPE_BENSI_EQUITY_GET = 17;
    public static final Integer POP_ACTION_TYPE_BENSI_PREOCCUPIEDEQUITY = 18;
    public static final Integer POP_ACTION_TYPE_BENSI_INVOICE = 19;
    //待办事项类型入口校验-end


    /**
     * 接单失败时推送的命令
     */

    public static final String POP_CMD_REFUND_PUSH = "order/push-refund";

}
