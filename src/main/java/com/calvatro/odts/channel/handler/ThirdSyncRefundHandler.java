package com.calvatro.odts.channel.handler;

import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.model.dto.SyncRefundDTO;

import java.util.Date;
import java.util.List;

/**
 * Fetches the channel's refund records between startTime and endTime for one company.
 */
public interface ThirdSyncRefundHandler extends ThirdSyncHandler {

    /**
     * 拿到所有退款数据
     * @param authConfig
     * @param startTime
     * @param companyId 商家ID
     * @param endTime
     * @return
     */
    List<SyncRefundDTO> getRefundList(AuthConfigPO authConfig, Date startTime, Date endTime, Long companyId);

}
