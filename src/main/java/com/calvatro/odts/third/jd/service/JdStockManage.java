/*
 * Declares the stock-sync step that builds JD SKU stock update requests for one store's auth
 * config, grouped by item key, and fills the caller's map of items and SKUs left unpushed.
 */
package com.calvatro.odts.third.jd.service;

import com.jd.open.api.sdk.request.ware.StockWriteUpdateSkuStockRequest;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.third.base.SyncManage;

import java.util.List;
import java.util.Map;

public interface JdStockManage extends SyncManage {
    Map<String, List<StockWriteUpdateSkuStockRequest>> assembleData(AuthConfigPO authConfig, List<ChannelItemVO> channelItemList, Map<String, List<String>> notPushAll) throws Exception;
}
