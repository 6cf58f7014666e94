/*
 * Serializable order status change message that pairs the partner's order code with the new status
 * and its update time, built through the Lombok builders on all three classes.
 */
package com.calvatro.odts.order.oms.model.msg;

import cn.hutool.core.date.DateUtil;
import lombok.Builder;

import java.io.Serializable;

/**
 * 订单状态更新通知
 *
 */
@lombok.Data
@Builder
public class OrderStatusUpdateMsg implements Serializable {

    private Data data;

    private Update update;

    @lombok.Data
    @Builder
    public static class Data {

        /**
         * 合作方订单号
         */
        private String outOrderCode;

    }

    /**
     * When the builder isn't given updateDatetime, it fills it with Hutool's current epoch
     * milliseconds at build time.
     */
    @lombok.Data
    @Builder
    public static class Update {

        /**
         * 订单状态
         */
        private String orderStatus;

        /**
         * 更新时间戳
         */
        @Builder.Default
        private Long updateDatetime = DateUtil.current();

    }
}
