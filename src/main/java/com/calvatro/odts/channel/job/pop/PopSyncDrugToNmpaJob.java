/*
 * Scheduled job that passes its raw parameter to NmpaService.syncDrugToNmpa and logs the parameter
 * plus start and end markers around the call.
 */
package com.calvatro.odts.channel.job.pop;

import com.calvatro.odts.channel.pop.service.NmpaService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler(value = "PopSyncDrugToNmpaJob")
@Service
public class PopSyncDrugToNmpaJob extends XxlJobHandler<String> {

    @Autowired
    private NmpaService nmpaService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        XxlJobLogger.log(param);
        XxlJobLogger.log("<同步疫情药品信息到药监局>开始...");
        // An exception from the service propagates out of doExecuteOnCompanyId and leaves the end
        // marker unwritten.
        nmpaService.syncDrugToNmpa(param);
        XxlJobLogger.log("<同步疫情药品信息到药监局>结束...");
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
