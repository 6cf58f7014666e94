/*
 * Fetches Taobao auth configs, keeps those with a non-empty access token, and passes each one,
 * with the company id, to the channel item manager's full product sync. An exception from one
 * config is logged to the exception factory, the application log and the job log, and the loop
 * moves on. parseParam builds the JobParam from the raw scheduler string.
 */
package com.calvatro.odts.third.taobao.job;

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

/**
 * @description : 淘宝全量同步商品job
 */
@JobHandler("taobaoFullSyncMpJob")
@Service
public class TaobaoFullSyncMpJob extends XxlJobHandler<XXLJobUtil.JobParam> {

    @Autowired
    private TmallChannelItemManage tmallChannelItemManage;

    @Autowired
    private CommonService commonService;

    /**
     * Runs a full product sync for each Taobao auth config that has an access token.
     */
    @Override
    protected void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int modTotal, int modIndex) throws Exception{
        List<AuthConfigPO> authOutPos = commonService.getAuthConfigByChannelCodes(
                ImmutableList.of(OdtsChannelEnums.TAO_BAO.getChannelCode()));
        // The count is logged before token filtering, so it also includes configs that are then
        // skipped.
        XxlJobLogger.log("查询到的商家授权信息数量为：" + authOutPos.size());
        authOutPos = authOutPos.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());

        // Configs without a token have already been dropped; if none remain, nothing runs.
        if (CollectionUtils.isEmpty(authOutPos)) {
            logger.info("淘宝授权信息为空，推送任务终止");
            return;
        }
        for (AuthConfigPO authOutDTO : authOutPos){
            // Each config is wrapped separately, so one failing store is logged and the rest still
            // sync.
            try{
                // The same companyId goes with every config; modTotal and modIndex are not used in
                // this run.
                tmallChannelItemManage.dealFullTmallProductWithTx(authOutDTO,companyId);
            }catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("TmallFullSyncMpJob execute() error" + e.getMessage(),e);
                XxlJobLogger.log(e);
            }
        }
        // This end marker is logged even when some configs failed, because their exceptions are
        // caught inside the loop.
        logger.info("=================淘宝全量同步结束=================");
    }

    @Override
    protected XXLJobUtil.JobParam parseParam(String param) {
        // Parsing is left to XXLJobUtil; this handler reads no field of the parsed parameter.
        return XXLJobUtil.parseParams(param);
    }
}
