/*
 * Writes ChannelItemPO rows singly or in batch on top of generic BaseMapper operations.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.po.ChannelItemPO;

import java.util.List;

public interface OdtsChannelItemMapper extends BaseMapper<ChannelItemPO, Long> {
	  void  insert(ChannelItemPO channelItemPO);

	  void  batchInsertOrUpdate(List<ChannelItemPO> channelItemPOList);
}
