/*
 * Pulls after-sale refund records from third-party channels for a recent time window and saves
 * them. The window ends when the run starts and begins getRefundSyncIntervalOfMinute minutes
 * earlier. For channels whose SYNC_REFUNDS switch is on, the fetched refunds are filtered and
 * partitioned by external refund id, then saved in one saveOrUpdateRefundWithTx call per auth
 * config.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.odts.channel.handler.ThirdSyncRefundHandler;
import com.calvatro.odts.channel.job.service.RefundHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.order.oms.model.dto.SyncRefundDTO;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 同步售后单
 */
@Service
@Lazy(false)
@JobHandler(value = "thirdSyncRefundJob")
public class ThirdSyncRefundJob extends XxlJobHandler<String> {

    @Autowired
    protected ApiSwitch apiSwitch;

    @Autowired
    private RefundHandler refundHandler;

    @Autowired
    private ThirdChannelSwitchService thirdChannelSwitchService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        // The window is computed once, before doHandle, so every auth config queries the same
        // range. With an interval of 30 and a start at 10:00, the window is 09:30 to 10:00.
        Date lastModified = new Date();
        int refundSyncIntervalOfMinute = apiSwitch.getRefundSyncIntervalOfMinute();
        Date startModified = DateUtils.addMinutes(lastModified, -refundSyncIntervalOfMinute);
        thirdChannelSwitchService.doHandle(ThirdSyncRefundHandler.class, param, (authConfig, thirdSyncJob) -> {
            if (!apiSwitch.isEnabled(ApiSwitchEnum.SYNC_REFUNDS, thirdSyncJob.getChannelCode())) {
                return;
            }
            List<SyncRefundDTO> refundList = thirdSyncJob.getRefundList(authConfig, startModified, lastModified, companyId);
            // A null list becomes empty. Refunds lacking a PreSoReturn or outRefundId are dropped
            // because testMod uses that id as the partition key. Only ids that testMod accepts for
            // modTotal and modIndex remain.
            refundList = (refundList == null ? Collections.emptyList() : refundList.stream()
                    .filter(r -> r.getPreSoReturn() != null && r.getPreSoReturn().getOutRefundId() != null)
                    .filter(r -> ThirdChannelSwitchService.testMod(r.getPreSoReturn().getOutRefundId(), modTotal, modIndex))
                    .collect(Collectors.toList()));
            // The save call is skipped when nothing survives filtering.
            if (CollectionUtils.isNotEmpty(refundList)) {
                refundHandler.saveOrUpdateRefundWithTx(authConfig, refundList);
            }
        }, "同步售后单");
    }

    @Override
    protected String parseParam(String jobParam) {
        return jobParam;
    }
}
