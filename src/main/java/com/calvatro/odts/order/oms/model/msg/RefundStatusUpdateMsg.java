/*
 * A serializable refund-status message built through Lombok builders: Data names the refund by
 * channel order code and refund id, and Update carries the new status and audit details.
 */
package com.calvatro.odts.order.oms.model.msg;

import cn.hutool.core.date.DateUtil;

import java.io.Serializable;

import lombok.Builder;

@lombok.Data
@Builder
public class RefundStatusUpdateMsg implements Serializable {

    private Data data;
    private Update update;

    @lombok.Data
    @Builder
    public static class Data {
        private String outOrderCode;
        private String refundId;
    }

    @lombok.Data
    @Builder
    public static class Update {
        private String refundStatus;
        private String refundDesc;
        /**
         * Defaults to the epoch-millisecond time at build() unless set on the builder.
         */
        @Builder.Default
        private Long updateDatetime = DateUtil.current();
        private Long auditTime;
        private String auditUser;
    }
}
