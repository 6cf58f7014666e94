/*
 * Declares order-status sync: syncOrderStatus takes an authorization and a list of PreSoDTO orders
 * and returns a list of PreSoDTO. By default the tail status is SIGNED and the window is sixty
 * days.
 */
package com.calvatro.odts.channel.handler;

import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.model.dto.PreSoDTO;

import java.util.List;

public interface ThirdPullOrderStatusHandler extends ThirdSyncHandler {

    default OrderStatus syncOrderTailStatus() {
        return OrderStatus.SIGNED;
    }

    /**
     * 默认60天
     */
    default int syncOrderDefaultDays() {
        return 60;
    }

    List<PreSoDTO> syncOrderStatus(AuthConfigPO authConfigPo, List<PreSoDTO> syncOrderList);

}
