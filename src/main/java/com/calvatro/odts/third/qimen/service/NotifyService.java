/*
 * Declares one operation: given an implementation name, a JSON payload and an auth config, call
 * the other side's interface inside a transaction. Callers must handle the checked Exception it
 * may throw.
 */
package com.calvatro.odts.third.qimen.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;

public interface NotifyService {

    /**
     * 开启事务，调用对方接口处理
     */
    void consumeWithTx(String targetImplName, String jsonString, AuthConfigPO mappingPo) throws Exception;

}
