/*
 * Refreshes third-party channel tokens: doExecuteOnCompanyId passes
 * ThirdRefreshTokenHandler.class, the raw job parameter and a callback to
 * thirdChannelSwitchService.doHandle. The callback receives an auth config and a channel handler.
 * It skips channels whose MASTER API switch is off and auth configs whose id testMod rejects for
 * this run's modTotal and modIndex. Otherwise it asks the handler to refresh and persists the
 * config only when refreshToken returns true.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.odts.channel.handler.ThirdRefreshTokenHandler;
import com.calvatro.odts.channel.job.service.ThirdChannelSwitchService;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.AuthConfigManage;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 刷新Token
 */
@Service
@Lazy(false)
@JobHandler(value = "thirdRefreshTokenJob")
public class ThirdRefreshTokenJob extends XxlJobHandler<String> {

    @Autowired
    private ApiSwitch apiSwitch;

    @Autowired
    private AuthConfigManage authConfigManage;

    @Autowired
    private ThirdChannelSwitchService thirdChannelSwitchService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {

        thirdChannelSwitchService.doHandle(ThirdRefreshTokenHandler.class, param, (authConfig, thirdSyncJob) -> {
            if (!apiSwitch.isEnabled(ApiSwitchEnum.MASTER, thirdSyncJob.getChannelCode())) {
                return;
            }
            // Partitioning is keyed on the auth config id, so a given config is processed only in
            // runs whose modIndex testMod accepts for that id.
            if (!ThirdChannelSwitchService.testMod(authConfig.getId(), modTotal, modIndex)) {
                return;
            }

            //刷新Token
            if (thirdSyncJob.refreshToken(authConfig)) {
                //保存最新的Token
                authConfigManage.updateWithTx(authConfig);
            }
        }, "刷新Token");
    }

    /**
     * The job parameter is passed through unchanged and reaches doHandle as param.
     */
    @Override
    protected String parseParam(String jobParam) {
        return jobParam;
    }
}
