package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.taobao.api.ApiException;

/**
 * Pulls stores from each delivery channel and inserts or updates them as channel store records,
 * one method per channel.
 */
public interface UpdateChannelStoreManage {

    /**
     * 拉取京东到家门店信息入库
     * @param applicationAuthPo
     * @throws Exception
     */
    public void updateJddjChannelStore(AuthConfigPO applicationAuthPo) throws Exception;

    /**
     * 拉取美团外卖门店信息入库
     * @param applicationAuthPo
     * @throws Exception
     */
    public void updateMeituanWaimaiChannelStore(AuthConfigPO applicationAuthPo) throws Exception;
    /**
     * 拉取聚时达门店信息入库,只返回一个门店
     * @param applicationAuthPo
     * @throws ApiException
     */
    public void updateJuShiTaChannelStore(AuthConfigPO applicationAuthPo) throws ApiException;
}
