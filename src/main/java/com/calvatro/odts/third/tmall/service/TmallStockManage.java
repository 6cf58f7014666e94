/*
 * Tmall stock-sync contract built on SyncManage that adds one step turning channel items into
 * quantity-update requests.
 */
package com.calvatro.odts.third.tmall.service;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.third.base.SyncManage;
import com.taobao.api.request.TmallItemQuantityUpdateRequest;

import java.util.List;
import java.util.Map;

public interface TmallStockManage extends SyncManage {

	 /**
	  * The stock job passes an empty map here and afterwards reads it as item ID to unpushable SKU
	  * IDs.
	  */
	 List<TmallItemQuantityUpdateRequest> assembleData(AuthConfigPO authConfig,List<ChannelItemVO> channelItemList,Map<String,List<String>> notPushAll) throws Exception;

}
