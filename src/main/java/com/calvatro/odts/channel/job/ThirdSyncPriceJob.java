/*
 * Pushes product prices to third-party channels and records each item's push status. When the
 * SYNC_PRICE switch is on, queryNeedSyncProductPriceList is called with a count of 1000 and
 * returns products to push plus a status list. The products are sent through pushProductPrice, and
 * the returned statuses overwrite the pre-built ones by itemId. Every entry in the merged map is
 * then written back to the channel item rows. No testMod partitioning is applied here, so modTotal
 * and modIndex go unused.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.odts.channel.handler.ThirdSyncPriceHandler;
import com.calvatro.odts.channel.job.service.PriceStockHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.order.oms.model.dto.ChannelProductPriceDTO;
import com.calvatro.odts.order.oms.model.dto.PricePushStatusDTO;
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

/**
 * 同步商品价格
 */
@Service
@Lazy(false)
@JobHandler(value = "thirdSyncPriceJob")
public class ThirdSyncPriceJob extends XxlJobHandler<String> {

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
        int productCount = 1000;

        thirdChannelSwitchService.doHandle(ThirdSyncPriceHandler.class, param, (authConfig, thirdSyncJob) -> {
            if (!apiSwitch.isEnabled(ApiSwitchEnum.SYNC_PRICE, thirdSyncJob.getChannelCode())) {
                return;
            }
            SyncProductPriceStockDTO<ChannelProductPriceDTO, PricePushStatusDTO> syncProductPriceStockDTO = priceStockHandler.queryNeedSyncProductPriceList(authConfig, productCount, companyId);
            // Only a null result is checked here; getStatusList is streamed directly below.
            if (syncProductPriceStockDTO == null) {
                return;
            }
            //把不需要推价的商品也加到推送结果
            Map<String, PricePushStatusDTO> itemIdPriceStatusMap = syncProductPriceStockDTO.getStatusList().stream().collect(Collectors.toMap(PricePushStatusDTO::getItemId, Function.identity(), (v1, v2) -> v2));
            List<ChannelProductPriceDTO> channelProductList = syncProductPriceStockDTO.getChannelProductList();
            if (CollectionUtils.isNotEmpty(channelProductList)) {
                List<PricePushStatusDTO> pricePushStatusList = thirdSyncJob.pushProductPrice(authConfig, channelProductList, companyId);
                if (CollectionUtils.isNotEmpty(pricePushStatusList)) {
                    // Statuses without an itemId are dropped, since the later update matches rows
                    // by itemId. Example: status list {A: pending, B: skipped} plus pushed {A:
                    // failed} gives {A: failed, B: skipped}.
                    pricePushStatusList.stream().filter(p -> p.getItemId() != null).forEach(p -> {
                        itemIdPriceStatusMap.put(p.getItemId(), p);
                    });
                }
            }
            // Each item gets its own updateFieldsByParamWithTx call, setting priceAutoPushStatus
            // and pricePushErrorRemark on rows with that itemId. An empty map issues no updates.
            for (PricePushStatusDTO status : itemIdPriceStatusMap.values()) {
                channelItemManage.updateFieldsByParamWithTx(new UF("priceAutoPushStatus", status.getPriceAutoPushStatus(),
                        "pricePushErrorRemark", status.getPricePushErrorRemark()).eq("itemId", status.getItemId()));
            }
        }, "同步商品价格");
    }

    @Override
    protected String parseParam(String jobParam) {
        return jobParam;
    }
}
