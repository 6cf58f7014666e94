package com.calvatro.odts.common.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;

import java.util.List;

public interface CommonService {

    /**
     * 根据渠道号+门店ID，获取某个渠道在某个门店下的授权配置
     *
     * @param channelCode
     * @param storeId
     * @return
     */
    AuthConfigPO getAuthConfigByStoreId(String channelCode, Long storeId);

    /**
     * Takes several channel codes at once and returns a list rather than a single config.
     */
    List<AuthConfigPO> getAuthConfigByChannelCodes(List<String> channelCode);


    /**
     * 根据APPKEY+渠道号，获取某个渠道在某个门店下的授权配置
     * @param appKey
     * @param channelCode
     * @return
     */
    AuthConfigPO getAuthConfigByAppkey(String appKey, String channelCode);
}
