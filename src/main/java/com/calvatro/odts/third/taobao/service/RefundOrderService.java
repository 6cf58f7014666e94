package com.calvatro.odts.third.taobao.service;

import java.util.Date;

/**
 * Refund sync contract over a start/end window; any failure propagates as Exception.
 */
public interface RefundOrderService {
    /**
     * 同步退款单
     *
     * @param startTime
     * @param endTime
     * @throws Exception
     */
    void syncRefundOrder(Date startTime, Date endTime) throws Exception;

}
