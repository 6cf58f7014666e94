package com.calvatro.odts.third.tmall.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;

/**
 *
 * 天猫商品同步接口
 */
public interface TmallChannelItemManage {

    /**
     * 全量导入商品
     * @param authConfig
     * @param companyId
     * @throws Exception
     */
    void dealFullTmallProductWithTx(AuthConfigPO authConfig, Long companyId) throws Exception;

    /**
     * 增量导入商品
     * @param authConfig
     * @param companyId
     * @param channelItemPO
     * @throws Exception
     */
    void dealIncrementTmallProductWithTx(AuthConfigPO authConfig, Long companyId, ChannelItemPO channelItemPO) throws Exception;

}
