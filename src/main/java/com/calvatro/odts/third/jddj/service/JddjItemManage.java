/*
 * Item operations for the platform: create and update items from a parameter object and return
 * result maps, build channel items from headquarters and store items, and fetch items for a store.
 */
package com.calvatro.odts.third.jddj.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.third.jddj.model.JddjItemPO;
import com.calvatro.odts.third.jddj.model.JddjParamVo;

import java.util.List;
import java.util.Map;

/**
 * 上新服务
 */
public interface JddjItemManage {
    /**
     * 创建商品
     */
    Map<String, Object> addItem(JddjParamVo vo);

    /**
     * 修改商品
     */
    Map<String, Object> updateItem(JddjParamVo vo);

    /**
     * 总部和门店商品生成渠道商品
     * @param authConfig
     * @param itemList      总部+门店商品列表
     */
    void processChannelItemList(AuthConfigPO authConfig, List<JddjItemPO> itemList);

    /**
     * Declared to throw Exception, so every caller must catch it or propagate it.
     */
    List<JddjItemPO> getJddjItems(AuthConfigPO authConfig, String storeId) throws Exception;
}
