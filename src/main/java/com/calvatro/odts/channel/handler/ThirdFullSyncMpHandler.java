/*
 * Declares the full product pull for a channel: getAllProducts takes an authorization and a
 * company id and returns the channel's products as a list.
 */
package com.calvatro.odts.channel.handler;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductDTO;

import java.util.List;

/**
 * 全量MP商品同步接口
 *
 */
public interface ThirdFullSyncMpHandler extends ThirdSyncHandler{

    List<ChannelProductDTO> getAllProducts(AuthConfigPO authConfigPO, Long companyId);

}
