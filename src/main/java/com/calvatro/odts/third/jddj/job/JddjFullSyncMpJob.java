/*
 * Runs as a scheduled XXL-Job handler that, for one company, loads the JDDJ channel authorizations
 * and keeps those with a non-empty access token. It then hands each remaining authorization in
 * turn to JddjSyncMpManage.syncFullJddjMps. A failure for one merchant is logged and the loop
 * moves on, so one bad authorization does not stop the rest.
 */
package com.calvatro.odts.third.jddj.job;

import com.google.common.collect.ImmutableList;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.util.XXLJobUtil;
import com.calvatro.odts.third.jddj.service.JddjSyncMpManage;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@JobHandler("jddjFullSyncMpJob")
@Service
public class JddjFullSyncMpJob extends XxlJobHandler<XXLJobUtil.JobParam>  {

    @Resource
    private JddjSyncMpManage jddjSyncMpManage;

    @Resource
    private CommonService commonService;
    /**
     * The XxlJobHandler base calls this for each company id. The full sync passes only the company
     * and the authorization on, and takes no limit from jobParam.
     */
    @Override
    public void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int taskTotalNum, int taskSeq) throws Exception {
        // 1. 获取授权信息
        List<AuthConfigPO> authOutPos = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.JDDJ.getChannelCode()));
        // This logs the count of every config before the token filter, so it includes merchants
        // that are then skipped.
        XxlJobLogger.log("查询到的商家授权信息数量为：" + authOutPos.size());
        // isNotEmpty drops null and empty tokens but keeps whitespace-only ones. For example,
        // configs with tokens abc, null and empty leave one.
        authOutPos = authOutPos.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        // Returns without calling the sync manager when no authorization has a usable token.
        if (CollectionUtils.isEmpty(authOutPos)) {
            logger.info("京东到家授权信息为空，推送任务终止");
            return;
        }
        // Merchants are processed one after another in list order, and the try inside the loop
        // isolates each one.
        for (AuthConfigPO authOutDTO : authOutPos) {
            try {
                jddjSyncMpManage.syncFullJddjMps(companyId, authOutDTO);
            } catch (Exception e) {
                // The exception goes to the exception factory, the application log and the XXL-Job
                // run log. It is not rethrown, so the method completes normally after per-merchant
                // failures.
                OdyExceptionFactory.log(e);
                logger.error("JddjFullSyncMpJob execute() error" + e.getMessage(), e);
                XxlJobLogger.log(e);
            }
        }
    }

    /**
     * Turns the raw scheduler parameter string into a JobParam through XXLJobUtil.
     */
    @Override
    protected XXLJobUtil.JobParam parseParam(String param) {
        return XXLJobUtil.parseParams(param);
    }
    /**
     * Returns a fixed task name whatever the parameter string is.
     */
    @Override
    protected String getTaskName(String param) {
        return "京东到家全量同步";
    }
}
