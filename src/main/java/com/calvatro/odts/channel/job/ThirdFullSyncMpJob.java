/*
 * Runs a full product sync for every authorization that ThirdChannelSwitchService resolves for
 * ThirdFullSyncMpHandler and the job parameter. Inside the callback, the per-channel
 * SYNC_ALL_PRODUCTS switch is checked first. Then all products are fetched from the channel and
 * cut down to this executor's shard, and what remains is saved or updated in one call to
 * ProductHandler.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.odts.channel.handler.ThirdFullSyncMpHandler;
import com.calvatro.odts.channel.job.service.ProductHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.order.oms.model.dto.ChannelProductDTO;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 全量同步商品
 */
@Service
@Lazy(false)
@JobHandler("thirdFullSyncMpJob")
public class ThirdFullSyncMpJob extends XxlJobHandler<String> {

    @Autowired
    protected ApiSwitch apiSwitch;
    @Autowired
    private ThirdChannelSwitchService thirdChannelSwitchService;

    @Autowired
    private ProductHandler productHandler;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        thirdChannelSwitchService.doHandle(
                ThirdFullSyncMpHandler.class, param,
                (authConfig, thirdSyncJob) -> {
                    // When the switch is off for the handler's channel code, this authorization is
                    // neither fetched nor saved.
                    if (!apiSwitch.isEnabled(ApiSwitchEnum.SYNC_ALL_PRODUCTS, thirdSyncJob.getChannelCode())) {
                        return;
                    }
                    List<ChannelProductDTO> allProducts = thirdSyncJob.getAllProducts(authConfig, companyId);

                    // 按取模分片过滤
                    allProducts = allProducts.stream()
                            .filter(p -> p.getItem() != null && p.getItem().getItemId() != null)
                            .filter(p -> ThirdChannelSwitchService.testMod(
                                    p.getItem().getItemId(), modTotal, modIndex)
                            )
                            .collect(Collectors.toList());

                    // The save is skipped when fetching or filtering leaves no products.
                    if (CollectionUtils.isNotEmpty(allProducts)) {
                        productHandler.saveOrUpdateProductWithTx(allProducts, authConfig, companyId);
                    }
                },
                "全量同步商品"
        );

    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
