/*
 * Writes ChannelSkuPO rows singly or in batch on top of generic BaseMapper operations.
 */
package com.calvatro.odts.common.mapper;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.odts.common.model.po.ChannelSkuPO;

import java.util.List;

public interface OdtsChannelSkuMapper extends BaseMapper<ChannelSkuPO, Long>{

	 void   batchInsertOrUpdate(List<ChannelSkuPO> channelSkuList);

	 void   insert(ChannelSkuPO channelSkuPO);
}
