/*
 * Runs the full Tmall product sync for every Tmall auth config that has an access token. Each
 * config is passed with the company ID to dealFullTmallProductWithTx. An exception from one config
 * is logged to the exception factory, the application log and the job log, and the loop then moves
 * on to the next config.
 */
package com.calvatro.odts.third.tmall.job;

import com.google.common.collect.ImmutableList;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.util.XXLJobUtil;
import com.calvatro.odts.third.tmall.service.TmallChannelItemManage;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@JobHandler("tmallFullSyncMpJob")
public class TmallFullSyncMpJob extends XxlJobHandler<XXLJobUtil.JobParam> {
    @Autowired
    private TmallChannelItemManage tmallChannelItemManage;

    @Autowired
    private CommonService commonService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int modTotal, int modIndex) throws Exception {
        // 获取授权
        List<AuthConfigPO> authOutPos = commonService.getAuthConfigByChannelCodes(ImmutableList
                .of(OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode()));
        // The count is logged before configs without an access token are removed, so it can exceed
        // the number actually processed.
        XxlJobLogger.log("查询到的商家授权信息数量为：" + authOutPos.size());
        // 过滤出有accessToken的
        authOutPos = authOutPos.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(authOutPos)) {
            logger.info("天猫授权信息为空，推送任务终止");
            return;
        }
        for (AuthConfigPO authOutDTO : authOutPos) {
            try {
                // Each config runs in its own call inside the try, so a failure for one shop does
                // not stop the sync for the others.
                tmallChannelItemManage.dealFullTmallProductWithTx(authOutDTO, companyId);
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("TmallFullSyncMpJob execute() error" + e.getMessage(), e);
                XxlJobLogger.log(e);
            }
        }
    }

    @Override
    protected XXLJobUtil.JobParam parseParam(String param) {
        return XXLJobUtil.parseParams(param);
    }

    @Override
    protected String getTaskName(String param) {
        // Returns a fixed name whatever the parameter string is.
        return "天猫全量同步";
    }

}
