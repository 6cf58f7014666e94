package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.common.model.dto.ThirdMpSyncBaseDTO;
import com.calvatro.odts.order.oms.model.vo.PopVO;

import java.util.List;

public interface ThirdMpSyncDealManage {
    /**
     *  删除第三方接口操作日志数据
     */
    List<PopVO> batchDealDelete(List<List<ThirdMpSyncBaseDTO>> thirdMpSyncExpresslogs);

    List<String> queryChannel();

    /**
     * Records pop's reply to a push of these products on their sync rows: synced, or one more failure.
     */
    void dealResult(PopVO vo, List<ThirdMpSyncBaseDTO> list);
}
