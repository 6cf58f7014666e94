/*
 * Runs the full product sync for every channel authorization config. Each config is handed to
 * BeeleSyncMpManage.syncFullBeeleMps together with the company id and the job's maxNum. The
 * company id is put into SystemContext first when none is set. A failure for one config is caught
 * and logged, and the loop moves on to the next config.
 */
package com.calvatro.odts.third.beele.job;

import com.google.common.collect.ImmutableList;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.util.XXLJobUtil;
import com.calvatro.odts.third.beele.service.BeeleSyncMpManage;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* @Description 饿百商品全量同步
*/
@Service
@JobHandler(value = "beeleFullSyncMpJob")
public class BeeleFullSyncMpJob extends XxlJobHandler<XXLJobUtil.JobParam> {

    private static Logger logger = LoggerFactory.getLogger(BeeleFullSyncMpJob.class);
    @Autowired
    private BeeleSyncMpManage beeleSyncMpManage;
    @Autowired
    private CommonService commonService;

    @Override
    public void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int modTotal, int modIndex) throws Exception {
        logger.info("=================饿百商品全量同步开始=================");
        if (SystemContext.getCompanyId() == null && companyId != null) {
            SystemContext.setCompanyId(companyId);
        }
		List<AuthConfigPO> authOutPos = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.BEELE.getChannelCode()));
        // The config count goes to the XXL-Job execution log for this run.
        XxlJobLogger.log("查询到的商家授权信息数量为：" + authOutPos.size());
        for(AuthConfigPO authConfigPo : authOutPos) {
            // Any Exception from one config is logged to the exception factory, the application
            // log and the job log, then the loop continues.
            try{
                beeleSyncMpManage.syncFullBeeleMps(authConfigPo, companyId, jobParam.getMaxNum());
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("beeleFullSyncMpJob execute() error" +e.getMessage(), e);
                XxlJobLogger.log(e);
            }
        }
        logger.info("=================饿百商品全量同步结束=================");
    }

    @Override
    protected XXLJobUtil.JobParam parseParam(String param) {
        return XXLJobUtil.parseParams(param);
    }

    @Override
    protected String getTaskName(String param) {
        // The name is fixed and the param is ignored.
        return "饿百全量商品同步";
    }
}
