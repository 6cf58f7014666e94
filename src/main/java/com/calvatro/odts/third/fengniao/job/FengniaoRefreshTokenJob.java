/*
 * Scheduled job that keeps the access tokens of every Fengniao channel auth config current.
 * doExecuteOnCompanyId loads all such configs and, for each one, sets that config's company id in
 * SystemContext, calls refreshToken, and clears the context in finally. A failure on one config is
 * logged and does not stop the rest. refreshToken requests a new token when none is stored or the
 * stored one expires within an hour, then persists the new token and expiry.
 */
package com.calvatro.odts.third.fengniao.job;

import com.google.common.collect.ImmutableList;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.common.enums.ChannelCodeEnum;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.AuthConfigManage;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.third.fengniao.model.TokenResponse;
import com.calvatro.odts.third.fengniao.util.FengniaoWebUtil;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@JobHandler("FengniaoRefreshTokenJob")
public class FengniaoRefreshTokenJob extends XxlJobHandler<String> {


    @Autowired
    private CommonService commonService;

    @Autowired
    private AuthConfigManage authConfigManage;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {

        // None of companyId, param, modTotal or modIndex is used; every config of the channel is
        // loaded on each run.
        List<AuthConfigPO> applicationAuthPos = commonService.getAuthConfigByChannelCodes(ImmutableList.of(ChannelCodeEnum.FENG_NIAO.getChannelCode()));

        for (AuthConfigPO applicationAuthPo : applicationAuthPos) {
            SystemContext.setCompanyId(applicationAuthPo.getCompanyId());
            try {
                this.refreshToken(applicationAuthPo);
            } catch (Exception e) {
                logger.error("appAuthId :" + applicationAuthPo.getId() + "refresh token error", e);
            } finally {
                // Clearing in finally keeps one config's company id from leaking into the next
                // iteration, even after an exception.
                SystemContext.clean();
            }
        }
    }


    @Override
    protected String parseParam(String param) {

        // The job parameter is passed through unchanged.
        return param;
    }


    public void refreshToken(AuthConfigPO applicationAuthPo) throws Exception {

        String appKey = applicationAuthPo.getAppKey();
        String appSecret = applicationAuthPo.getAppSecret();
        long hour = 1000L * 3600; // 1小时 毫秒数
        boolean refresh = false; // 是否刷新token

        Date expireTime = applicationAuthPo.getExpireTime();
        // Application info must already be loaded on the PO; a null here throws, and the caller
        // logs it for this config.
        String apiUrl = applicationAuthPo.getApplicationInfo().getApiUrl();

        if (StringUtils.isEmpty(applicationAuthPo.getAccessToken()) || expireTime == null) { // 第一次获取token
            refresh = true;
        } else { // token一小时内过期
            // Example: expiry at 10:00 and now 9:15 gives 2,700,000 ms, which is at most
            // 3,600,000, so the token is refreshed; an already-passed expiry gives a negative
            // difference and is refreshed too.
            if ((expireTime.getTime() - System.currentTimeMillis()) <= hour) {
                refresh = true;
            }
        }

        if (refresh) {
            TokenResponse.TokenData token = FengniaoWebUtil.getToken(appKey, appSecret, apiUrl);
            if (token != null) {
                applicationAuthPo.setAccessToken(token.getAccess_token());
                // expire_time is passed to new Date, so it is taken as epoch milliseconds.
                applicationAuthPo.setExpireTime(new Date(token.getExpire_time()));
                authConfigManage.updateWithTx(applicationAuthPo);
            } else {
                // A null token leaves the stored token and expiry unchanged, so the next run tries
                // again.
                logger.error("appAuthId :"+applicationAuthPo.getId()+"refresh token error");
            }
        }
    }
}
