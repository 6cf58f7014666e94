/*
 * Contract for pushing prices to the platform, paged, under one user's authorization.
 */
package com.calvatro.odts.third.jddj.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;

public interface JddjPriceManage {

    void pushPriceToJddj(Long userId, AuthConfigPO authConfig, Integer pageSize)throws Exception;
}
