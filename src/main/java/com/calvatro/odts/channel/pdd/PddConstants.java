package com.calvatro.odts.channel.pdd;

import com.google.common.collect.ImmutableMap;
import com.calvatro.odts.common.constants.OrderStatus;

import java.util.Map;

/**
 * 常量定义
 *
 */
public interface PddConstants {

    Integer ORDER_STATUS_WAIT_DELIVERY = 1; // 平台查询订单状态参数，待发货
    /**
     * Asks the platform only for orders with no after-sale, or whose after-sale was cancelled.
     */
    Integer REFUND_STATUS_NONE = 1; // 平台查询退款状态参数， 无售后或售后取消  1    买家申请退款  2   退货退款待商家处理  3    退货退款待买家退货 4    退货退款待商家收货 5     商家拒绝退款  6   退款中  7      退款成功  8                    全部售后-1
    Integer ORDER_SYNC_PAGE_SIZE = 100; // 单次请求订单数量限制
    Integer ORDER_SYNC_INTERVAL_MINUTES = 30; //同步订单间隔时长
    Integer ORDER_SYNC_LUCK_FLAG = 0; //幸运购标记, 幸运购标记 1:幸运购，0:普通订单
    /**
     * Orders per status request. syncOrderStatus slices its input by this size.
     */
    Integer ORDER_STATUS_BATCH_SIZE = 50; // 拼多多单次查询的最大数量

    Integer CONFIRM_STATUS_SUCCESS = 1; //确认状态, 0:待确认，1:确认成功，2:确认失败

    Integer TRADE_TYPE_PRESELL = 1; // 订单类型, 交易类型，0:普通，1:预售，3:跨境，4:定金预售，5:赠送虚拟卡券

    /**
     * Platform status codes without an entry here produce no update in syncOrderStatus.
     */
    Map<Integer, Integer> PDD_ORDER_STATUS_MAP = ImmutableMap.of(
            1, OrderStatus.TO_DELIVERY.code,
            2, OrderStatus.DELIVERED.code,
            3, OrderStatus.SIGNED.code
    );
    
}
