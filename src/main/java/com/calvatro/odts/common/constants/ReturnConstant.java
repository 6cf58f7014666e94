/*
 * Holds constants for return and after-sale orders: pickup and freight flags, return statuses from
 * 4000 to 4099 plus 9000 for cancelled (the same number as OrderStatus.CLOSED), return types,
 * refund and send-back states, and two immutable integer maps. The freight flags and the
 * return-source values are Strings while most of the others are Integer, so each must be compared
 * in its own type. POP_SERVICE_MAPPING maps service types 1 and 2 to 1 and maps 3 to 3.
 */
package com.calvatro.odts.common.constants;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class ReturnConstant {

    /**
     * 是否上门取件 否
     */
    public static final Integer IS_PICK_UP_0 = 0;

    /**
     * 是否上门取件 是
     */
    public static final Integer IS_PICK_UP_1 = 1;

    /**
     * 是否返还运费 0:客户承担运费
     */
    public static final String IS_RETURN_FREIGHT_0 = "0";

    /**
     * 是否返还运费 1:商家承担运费
     */
    public static final String IS_RETURN_FREIGHT_1 = "1";

    /**
     * 售后单状态：待审核
     */
    public static final Integer RETURN_STATUS_TO_AUDIT = 4000;
    /**
     * 售后单状态：审核通过
     */
    public static final Integer RETURN_STATUS_AUDIT_PASS = 4010;
    /**
     * 售后单状态：审核驳回
     */
    public static final Integer RETURN_STATUS_AUDIT_REJECT = 4020;
    /**
     * 售后单状态：待验货
     */
    public static final Integer RETURN_STATUS_TO_CHECK = 4030;
    /**
     * 售后单状态：验货通过
     */
    public static final Integer RETURN_STATUS_CHECK_PASS = 4040;
    /**
     * 售后单状态：验货驳回
     */
    public static final Integer RETURN_STATUS_CHECK_REJECT = 4041;
    /**
     * 售后单状态：已完结
     */
    public static final Integer RETURN_STATUS_COMPLETED = 4099;
    /**
     * 售后单状态：已取消
     */
    public static final Integer RETURN_STATUS_CLOSED = 9000;


    /**
     * 售后单类型：仅退款
     */
    public static final Integer RETURN_TYPE_RO = 1;
    /**
     * 售后单类型：退货退款
     */
    public static final Integer RETURN_TYPE_RD = 2;
    /**
     * 售后单类型：换货
     */
    public static final Integer RETURN_TYPE_RR = 3;

    /**
     * 销售单父单号：0:表示为父售后单,非0代表其父售后单id
     */
    public static final String PARENT_ORDERCODE = "0";


    public static final Integer SO_RETURN_PIC_3 = 3;

    /**
     * 售后单和服务单关联表字段：售后单退款状态：1未提交退款，2已提交退款*
     */
    public static final Integer REFUND_STATUS_1 = 1;

    /**
     * 售后单和服务单关联表字段：售后单退款状态：1未提交退款，2已提交退款*
     */
    public static final Integer REFUND_STATUS_2 = 2;

    /**
     * 售后单和服务单关联表字段：服务单寄回状态：0未寄回，1已寄回
     */
    public static final Integer SEND_BACK_STATUS_0 = 0;

    /**
     * 售后单和服务单关联表字段：服务单寄回状态：0未寄回，1已寄回
     */
    public static final Integer SEND_BACK_STATUS_1 = 1;

    /**
     * 售后单和服务单关联表字段：商品退还类型：0 不退回至商家库存，1退回至商家库存
     */
    public static final Integer GOODS_RETURN_TYPE_0 = 0;

    /**
     * 售后单和服务单关联表字段：商品退还类型：0 不退回至商家库存，1退回至商家库存
     */
    public static final Integer GOODS_RETURN_TYPE_1 = 1;

    /**
     * 默认的商家地址
     */
    public static final String MERCHANT_ADDRESS_DEFAULT_1 = "1";

    /**
     * 地址类型为退货地址
     */
    public static final Integer MERCHANT_ADDRESS_TYPE_1 = 1;

    /**
     * 订单渠道为第三方
     */
    public static final Integer THIRDPARTY_CHANNEL = 3;

    /**
     * Built once at class load; ImmutableMap.of rejects duplicate keys and the map cannot be
     * modified. get(1002) gives 1 and get(-99) gives 0, but any key not listed, such as 1001,
     * gives null, which throws NullPointerException if unboxed to int.
     */
    public static final Map<Integer, Integer> CHANNEL_MAP = ImmutableMap.of(
            1002, 1,
            1000, 2,
            100,7,
            -99,0
    );

    /**
     * 来源售后单字段：来源前台
     */
    public static final String RETURN_SOURCE_F="0";

    /**
     * 来源售后单字段：来源后台
     */
    public static final String RETURN_SOURCE_B="1";

    /**
     * 系统自动审核
     */
    public static final String SYSTEM_AUTO_AUDIT_REASON="系统自动审核";

    /**
     * POP售后服务类型转换
     */
    public static final Map<Integer, Integer> POP_SERVICE_MAPPING = ImmutableMap.of(
            1,1,
            2,1,
            3,3
    );

}
