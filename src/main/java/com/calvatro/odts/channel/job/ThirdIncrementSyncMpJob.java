/*
 * Runs an incremental product sync for every authorization resolved for
 * ThirdIncrementSyncMpHandler, gated by the per-channel SYNC_INCR_PRODUCTS switch.
 * incrementProductSync reads the newest lastQueryTime stored for the authorization's channel,
 * merchant and store. From it, the method builds a window of at most two hours, fetches products
 * modified in that window, and filters them by shard. It saves them, or, when none remain, moves
 * that stored lastQueryTime forward to the window end.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.odts.channel.handler.ThirdIncrementSyncMpHandler;
import com.calvatro.odts.channel.job.service.ProductHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.order.oms.model.dto.ChannelProductDTO;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 增量同步商品
 */
@Service
@Lazy(false)
@JobHandler("thirdIncrementSyncMpJob")
public class ThirdIncrementSyncMpJob extends XxlJobHandler<String> {


    @Autowired
    protected ApiSwitch apiSwitch;
    @Autowired
    private OdtsChannelItemManage channelItemManage;

    @Autowired
    private ProductHandler productHandler;

    @Autowired
    private ThirdChannelSwitchService thirdChannelSwitchService;


    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        // Width of the modification window, passed through as lastHours.
        int hours = 2;
        thirdChannelSwitchService.doHandle(ThirdIncrementSyncMpHandler.class, param,
                (authConfig, thirdSyncJob) -> {
                    if (!apiSwitch.isEnabled(ApiSwitchEnum.SYNC_INCR_PRODUCTS, thirdSyncJob.getChannelCode())) {
                        return;
                    }
                    incrementProductSync(authConfig, thirdSyncJob, hours, companyId, modTotal, modIndex);
                },
                "增量同步商品");
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }

    /**
     * Needs an existing channel item row for the channel, merchant and store. Without one, no
     * window can be built and the method returns without fetching.
     */
    private void incrementProductSync(AuthConfigPO authConfig, ThirdIncrementSyncMpHandler thirdSyncJob, int lastHours,
                                      Long companyId, int modTotal, int modIndex) {
        // 获取最后查询时间
        QueryParam q = new Q().selectAll()
                .eq("channelCode", authConfig.getChannelCode())
                .eq("merchantId", authConfig.getMerchantId())
                .eq("storeId", authConfig.getStoreId())
                .desc("lastQueryTime");
        PageVO<ChannelItemVO> lastQuery = channelItemManage.listPage(q, 1, 1);
        List<ChannelItemVO> list = lastQuery.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            ChannelItemVO lastItem = list.get(0);
            Date startModified = lastItem.getLastQueryTime();
            // The start is moved one second past the last query time, so that second is not
            // requested again. For example, a last time of 10:00:00 gives a window of 10:00:01 to
            // 12:00:01.
            startModified = DateUtils.addSeconds(startModified, 1);
            Date endModified = DateUtils.addHours(startModified, lastHours);
            Date now = new Date();
            // The end is clamped to now. If it is 11:30 in the example, the window ends at 11:30
            // and not 12:00:01.
            if (endModified.after(now)) {
                endModified = now;
            }
            List<ChannelProductDTO> incrProducts = thirdSyncJob.getIncrementProducts(authConfig, lastItem, startModified, endModified, companyId);
            // A null result skips the shard filter and is treated as empty by the check below.
            if (incrProducts != null) {
                incrProducts = incrProducts.stream()
                        .filter(p -> p.getItem() != null && p.getItem().getItemId() != null)
                        .filter(p -> ThirdChannelSwitchService.testMod(
                                p.getItem().getItemId(), modTotal, modIndex)
                        )
                        .collect(Collectors.toList());
            }
            // Products removed by the shard filter also count as empty here, so a shard with no
            // matching products still advances the row's lastQueryTime to endModified. When
            // products are found, this method does not write lastQueryTime and passes them to
            // saveOrUpdateProductWithTx.
            if (CollectionUtils.isEmpty(incrProducts)) {
                channelItemManage.updateFieldsByParamWithTx(new UF("lastQueryTime", endModified).eq("id", lastItem.getId()));
                return;
            }
            productHandler.saveOrUpdateProductWithTx(incrProducts, authConfig, companyId);
        }

    }


}
