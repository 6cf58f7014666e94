/*
 * Contract for saving one callback log record as a PopCallBackLogPO.
 */
package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.pop.PopCallBackLogPO;

public interface PopCallBackLogService {
    /**
     * 记录回调日志
     */
    void addWithTx(PopCallBackLogPO popCallBackLogPO);
}
