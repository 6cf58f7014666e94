/*
 * Declares the incremental product pull: getIncrementProducts takes an authorization, the last
 * known item and a modified-time window, and returns the channel products for that window.
 * DEFAULT_LAST_HOURS_INCREMENT_PRODUCT gives a default window of the last two hours.
 */
package com.calvatro.odts.channel.handler;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductDTO;

import java.util.Date;
import java.util.List;

/**
 * 增量MP商品同步接口
 *
 */
public interface ThirdIncrementSyncMpHandler extends ThirdSyncHandler {

    /**
     * 默认的增量同步最近小时数
     */
    int DEFAULT_LAST_HOURS_INCREMENT_PRODUCT = 2;

    List<ChannelProductDTO> getIncrementProducts(AuthConfigPO authConfigPO, ChannelItemVO lastItem, Date startModified, Date endModified,
                                                 Long companyId);

}
