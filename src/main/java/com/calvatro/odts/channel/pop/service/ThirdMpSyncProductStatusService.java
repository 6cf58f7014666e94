package com.calvatro.odts.channel.pop.service;

import com.calvatro.odts.order.oms.model.vo.PopVO;

import java.util.List;

public interface ThirdMpSyncProductStatusService {

    /**
     * Takes a list of Long ids and returns the PopVO results of the delete sync.
     */
    List<PopVO> syncDelete(List<Long> query);

    /**
     * Puts the products synced to pop on or off sale there, as their sync rows of type can-sale say.
     *
     * @param productIds   comma-separated product ids; blank = every product
     * @param channelCodes the channels; null = those of {@link ThirdMpSyncDealManage#queryChannel()}
     * @param isAll        1 = every sync row; 0 = only the rows not yet synced that failed fewer than failNum times
     * @param failNum      the failure limit of the rows taken when isAll is 0; null = {@code POPSyncConstant.FAIL_NUM}
     */
    List<PopVO> syncCanSale(String productIds, List<String> channelCodes, Integer isAll, Integer failNum);

    /**
     * Pushes the prices of the products synced to pop; the arguments as in {@link #syncCanSale}.
     */
    List<PopVO> syncPrice(String productIds, List<String> channelCodes, Integer isAll, Integer failNum);

    /**
     * Pushes the stock of the products synced to pop; the arguments as in {@link #syncCanSale}.
     */
    List<PopVO> syncStock(String productIds, List<String> channelCodes, Integer isAll, Integer failNum);

}
