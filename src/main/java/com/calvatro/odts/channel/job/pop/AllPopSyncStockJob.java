/*
 * Scheduled job that runs ThirdMpSyncProductStatusService.syncStock with the job parameter and
 * logs the parameter plus start and end markers around the call.
 */
package com.calvatro.odts.channel.job.pop;

import com.calvatro.odts.channel.pop.service.ThirdMpSyncProductStatusService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler(value = "allPopSyncStockJob")
@Service
public class AllPopSyncStockJob extends XxlJobHandler<String> {

    @Autowired
    private ThirdMpSyncProductStatusService thirdMpSyncProductStatusService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        XxlJobLogger.log(param);
        XxlJobLogger.log("<三方商品全量同步库存>开始...");
        // The third argument is 1 here, while IncPopSyncStockJob passes 0 to the same method; both
        // pass null as the second and fourth arguments.
        thirdMpSyncProductStatusService.syncStock(param, null, 1, null);
        XxlJobLogger.log("<三方商品全量同步库存>结束...");
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
