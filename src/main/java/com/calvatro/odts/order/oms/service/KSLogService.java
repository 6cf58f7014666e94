package com.calvatro.odts.order.oms.service;

import com.calvatro.odts.order.oms.model.po.KSLogPO;

/**
 * 下单日志服务
 */
public interface KSLogService {

    /**
     * 保存下单日志
     */
    Long addWithTx(KSLogPO poWithTx);

    /**
     * 更新下单日志
     */
    int updateWithTx(KSLogPO po);

    /**
     * 根据logId进行补偿
     */
    void compensateByLogWithTx(String logId);
}
