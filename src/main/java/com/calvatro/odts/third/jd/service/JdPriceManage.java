/*
 * Declares the price-sync step that turns channel items into JD SKU price update requests, grouped
 * by a string key, and records the SKUs that cannot be pushed in the caller's map.
 */
package com.calvatro.odts.third.jd.service;

import com.jd.open.api.sdk.request.ware.PriceWriteUpdateSkuJdPriceRequest;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.third.base.SyncManage;

import java.util.List;
import java.util.Map;

public interface JdPriceManage extends SyncManage {
    /**
     * 组装sku信息
     */
    Map<String, List<PriceWriteUpdateSkuJdPriceRequest>> assembleData(List<ChannelItemVO> channelItemList, Map<String, List<String>> notPushAll) throws Exception;
}
