package com.calvatro.odts.third.jddj.service;

import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;

/**
 * Only updateForCancelOrderWithTx declares a checked exception, so only its callers must handle
 * one.
 */
public interface JddjOrderService {

    /**
     * 生成订单事务处理
     *
     * @param jddjModelReq 订单相关数据
     */
    void createOrderMessageWithTx(JddjBaseRequestDTO jddjModelReq);

    /**
     * 取消订单（用户主动取消或者拒单）后商家仓库系统执行的更新操作事务处理
     *
     * @param jddjModelReq 订单相关数据
     * @throws Exception 当前事务异常信息
     */
    void updateForCancelOrderWithTx(JddjBaseRequestDTO jddjModelReq) throws Exception;

    /**
     * 申请取消订单（系统相关订单状态流转）事务处理
     *
     * @param jddjModelReq 取消订单相关数据
     */
    void applyCancelOrderWithTx(JddjBaseRequestDTO jddjModelReq);

}
