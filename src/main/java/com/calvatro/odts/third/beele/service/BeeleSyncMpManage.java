/*
 * Contract for pulling a Beele shop's products, either fully or incrementally, with the page size
 * given by maxSize.
 */
package com.calvatro.odts.third.beele.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;

public interface BeeleSyncMpManage {


    void syncFullBeeleMps(AuthConfigPO authConfigPo, Long companyId,Integer maxSize) throws Exception;


    void syncIncrementBeeleMps(AuthConfigPO authConfigPo, Long companyId,Integer maxSize) throws Exception;
}
