package com.calvatro.odts.third.jddj.service;

import com.calvatro.odts.order.oms.mq.ReturnStatusMessageHandler;
import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;

/**
 * Extends ReturnStatusMessageHandler, so an implementation also has to handle return status
 * messages.
 */
public interface JddjAfterSaleService extends ReturnStatusMessageHandler {
    /**
     * 创建售后单事务处理
     *
     * @param body 售后单相关数据
     */
    void createAfterSaleWithTx(JddjBaseRequestDTO body);

    /**
     * 售后单审核以及上传返回信息事务处理
     *
     * @param body 售后单相关数据
     * @throws Exception 当前事务异常信息
     */
    void updateAfterSaleWithTx(JddjBaseRequestDTO body) throws Exception;

    /**
     * 取消、拒绝售后申请事务处理
     *
     * @param body 售后单相关数据
     */
    void afterSaleBillStatusWithTx(JddjBaseRequestDTO body);
}
