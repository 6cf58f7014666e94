/*
 * Adds to SyncManage one step that builds Taobao SDK quantity-update requests from channel items.
 */
package com.calvatro.odts.third.taobao.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.third.base.SyncManage;
import com.taobao.api.request.ItemQuantityUpdateRequest;

import java.util.List;
import java.util.Map;

public interface TaobaoStockManage extends SyncManage {
    /**
     * Declared to throw Exception, so callers must catch or propagate any checked failure.
     */
    List<ItemQuantityUpdateRequest> assembleData(AuthConfigPO authConfig, List<ChannelItemVO> channelItems,  Map<String, List<String>> skuMap) throws Exception;
}
