/*
 * Pushes product stock levels to third-party channels and records each channel item's push
 * outcome. For a company, ThirdChannelSwitchService.doHandle receives the ThirdSyncStockHandler
 * type and a callback. Inside the callback, the API switch gates the channel, PriceStockHandler
 * supplies the products needing a stock sync with their current statuses, the channel handler
 * pushes them, and OdtsChannelItemManage stores the merged statuses.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.odts.channel.handler.ThirdSyncStockHandler;
import com.calvatro.odts.channel.job.service.PriceStockHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.order.oms.model.dto.ChannelProductStockDTO;
import com.calvatro.odts.order.oms.model.dto.StockPushStatusDTO;
import com.calvatro.odts.order.oms.model.dto.SyncProductPriceStockDTO;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy(value = false)
@JobHandler(value="thirdSyncStockJob")
public class ThirdSyncStockJob extends XxlJobHandler<String> {

    @Autowired
    protected ApiSwitch apiSwitch;
    @Autowired
    private OdtsChannelItemManage channelItemManage;
    @Autowired
    private PriceStockHandler priceStockHandler;

    @Autowired
    private ThirdChannelSwitchService thirdChannelSwitchService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        // Handed to queryNeedSyncProductStockList as its product count on each callback run.
        int productCount = 1000;
        // The callback receives an auth config and a ThirdSyncStockHandler from doHandle.
        thirdChannelSwitchService.doHandle(ThirdSyncStockHandler.class, param, (authConfig,thirdSyncJob)-> {
            // If stock sync is switched off for this handler's channel code, the callback returns
            // before querying, so nothing is pushed and no status is written.
            if (!apiSwitch.isEnabled(ApiSwitchEnum.SYNC_STOCK, thirdSyncJob.getChannelCode())) {
                return;
            }
            SyncProductPriceStockDTO<ChannelProductStockDTO, StockPushStatusDTO> syncProductPriceStockDTO = priceStockHandler.queryNeedSyncProductStockList(authConfig, productCount, companyId);
            if (syncProductPriceStockDTO == null) {
                return;
            }
            // Starts from the queried statuses keyed by item id; when two share an id the later
            // one wins, e.g. two entries for item A keep the second.
            Map<String, StockPushStatusDTO> itemIdStockStatusMap = syncProductPriceStockDTO.getStatusList().stream()
                    .collect(Collectors.toMap(StockPushStatusDTO::getItemId, Function.identity(), (v1, v2) -> v2));
            List<ChannelProductStockDTO> channelProductList = syncProductPriceStockDTO.getChannelProductList();
            if(CollectionUtils.isNotEmpty(channelProductList)){
                // A push result replaces the queried status for the same item id, so a pushed item
                // ends with its push outcome while other items keep their queried status; results
                // without an item id cannot be matched and are dropped.
                List<StockPushStatusDTO> stockPushStatusList = thirdSyncJob.pushProductStock(authConfig,channelProductList, companyId);
                if(CollectionUtils.isNotEmpty(stockPushStatusList)){
                    stockPushStatusList.stream()
                            .filter(p -> p.getItemId() != null)
                            .forEach(p -> itemIdStockStatusMap.put(p.getItemId(), p));
                }
            }
            // Each merged status is written in its own update that sets stockAutoPushStatus and
            // stockPushErrorRemark on rows whose itemId matches.
            for (StockPushStatusDTO status : itemIdStockStatusMap.values()) {
                channelItemManage.updateFieldsByParamWithTx(new UF("stockAutoPushStatus", status.getStockAutoPushStatus(),
                        "stockPushErrorRemark", status.getStockPushErrorRemark())
                        .eq("itemId", status.getItemId()));
            }
        },"同步商品库存");
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
