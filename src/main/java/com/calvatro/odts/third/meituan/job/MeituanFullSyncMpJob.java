/*
 * Handler for a scheduled job that, for each company it runs on, hands a full Meituan data sync to
 * MeituanSyncMpManage. The job parameter and shard arguments are accepted but not used.
 */
package com.calvatro.odts.third.meituan.job;

import com.calvatro.odts.third.meituan.service.MeituanSyncMpManage;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler("meituanFullSyncMpJob")
@Service
public class MeituanFullSyncMpJob extends XxlJobHandler<String> {
    @Autowired
    private MeituanSyncMpManage meituanSyncMpManage;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        // 全量同步美团数据
        meituanSyncMpManage.syncFullMeituanMps(companyId);
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }

}
