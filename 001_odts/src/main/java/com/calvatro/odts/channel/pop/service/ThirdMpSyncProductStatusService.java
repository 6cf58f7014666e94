package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.order.oms.model.vo.PopVO;

import java.util.List;

public interface ThirdMpSyncProductStatusService {

    /**
     * Takes a list of Long ids and returns the PopVO results of the delete sync.
     */
    List<PopVO> syncDelete(List<Long> query);

}
