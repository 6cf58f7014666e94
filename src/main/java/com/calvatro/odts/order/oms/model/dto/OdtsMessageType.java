/*
 * Lists the kinds of message that OdtsMessage.type can carry. Each constant has only a name and no
 * attached value. Renaming a constant changes its name(), and inserting or reordering constants
 * changes ordinal(), so either change affects any stored or transmitted form that relies on them.
 */
package com.calvatro.odts.order.oms.model.dto;

public enum OdtsMessageType {
    /**
     * 订单更新
     */
    SO_UPDATE,
    /**
     * 订单明细更新
     */
    SO_ITEM_UPDATE,
    /**
     * 售后单新增
     */
    SO_RETURN_ADD,
    /**
     * 售后单更新
     */
    SO_RETURN_UPDATE,
    /**
     * 售后单退货退款成功
     */
    SO_RETURN_PASS,
    SO_CANCEL,
    /**
     * 拼团结果
     */
    SYNC_GROUP_RESULT,
    /**
     * 订单状态变更，POP订单发货信息回传
     */
    ORDER_STATUS,
    /**
     * 发货后回传消息类型
     */
    ORDER_STATUS_OUT,
    /**
     * 退款信息回传以前的退款单信息回传
     */
    REFUND_STATUS,
    /**
     * 退款信息回传增加和原先的退款信息回传不同的消息类型，该消息类型只携带退货单号，消息体
     * {"returnId":["200020034750310001","200020034750310002"]}
     */
    REFUND_STATUS_BYREFUNDID,
    /**
     * 确认单回传结果消息
     */
    CONFIRMORDER_TO_POP_RESULT,
    /**
     * 测试数据
     */
    TEST_DATA,
    /**
     * 物流状态信息
     */
    SYNC_THIRD_PLATFORM_LOGISTICS_STATUS
}
