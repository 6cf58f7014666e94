/*
 * Trigger, status and log-result codes for base-data sync and correction runs, all boxed Integers.
 */
package com.calvatro.odts.common.constants;

/**
 * 描述: 订单管理-同步基础数据-常量
 */
public class SyncConstant {

    //数据订正触发来源：1.数据同步；2.数据订正
    public static final Integer TRIGGER_TYPE_SYNC = 1;
    public static final Integer TRIGGER_TYPE_COMPENSATE = 2;

    //数据源店铺的同步状态:1待订正，2同步成功，3同步失败，4产生异常，5无需订正
    public static final Integer SYNC_STATUS_WAITING = 1;
    public static final Integer SYNC_STATUS_SUCCESS = 2;
    public static final Integer SYNC_STATUS_FAILURE = 3;
    public static final Integer SYNC_STATUS_EXCEPTION = 4;
    public static final Integer SYNC_STATUS_NO_NEED_SYNC = 5;

    //数据同步的结果：1成功，2失败
    public static final Integer SYNC_LOG_STATUS_SUCCESS = 1;
    /**
     * Log results use 1 for success and 2 for failure, while shop sync status uses 2 for success,
     * so the two sets are not interchangeable.
     */
    public static final Integer SYNC_LOG_STATUS_FAILURE = 2;

}
