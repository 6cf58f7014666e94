/*
 * Contract for stock and listing-status pushes; it adds a paged stock push to the inherited
 * SyncManage operations.
 */
package com.calvatro.odts.third.jddj.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.third.base.SyncManage;

/**
 * 上下架及库存接口
 */
public interface JddjStockManage extends SyncManage {
    void pushStockToJddj(Long userId, AuthConfigPO authConfig, Integer pageSize) throws Exception;
}
