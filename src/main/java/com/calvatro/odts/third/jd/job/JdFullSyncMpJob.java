/*
 * Scheduled job that runs a full product sync for each platform store authorization holding an
 * access token. It calls the channel service once per authorization with the company id from the
 * scheduler. A failure in one store is logged and the loop moves on, so one broken authorization
 * does not block the others.
 */
package com.calvatro.odts.third.jd.job;

import com.google.common.collect.ImmutableList;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.mapper.OdtsProductConfigMapper;
import com.calvatro.odts.common.mapper.OdtsProductOpenConfigMapper;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.third.jd.service.JdChannelManage;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler("jdFullSyncMpJob")
@Service
public class JdFullSyncMpJob extends XxlJobHandler<String> {

    @Autowired
    private JdChannelManage jdChannelManage;

    @Autowired
    private CommonService commonService;

    @Autowired
    protected OdtsProductOpenConfigMapper odtsProductOpenConfigMapper;

    @Autowired
    protected OdtsProductConfigMapper odtsProductConfigMapper;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String s, int modTotal, int modIndex) throws Exception {
        // The lookup filters by channel code only; it is not narrowed by companyId here.
        List<AuthConfigPO> authOutPos = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.JD.getChannelCode()));
        // 授权信息含密钥和令牌，只记录数量
        XxlJobLogger.log("查询到的商家授权信息数量为：" + authOutPos.size());
        // Drops authorizations whose access token is null or empty.
        authOutPos = authOutPos.stream()
                .filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        // An empty list after filtering is logged as an error, and the job ends without failing.
        if(CollectionUtils.isEmpty(authOutPos)) {
            logger.error("JdFullSyncMpJob companyId为：" + companyId + "暂无有效的映射店铺信息");
            return;
        }
        for(AuthConfigPO authConfigPo : authOutPos) {
            // Exceptions are caught per store and recorded in both the application log and the
            // scheduler log, and then the loop continues.
            try{
                jdChannelManage.dealFullJdProductWithTx(authConfigPo, companyId);
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error("JdFullSyncMpJob execute() error" + e.getMessage(), e);
                XxlJobLogger.log(e);
            }
        }
        logger.info("=================京东全量同步结束=================");
    }

    @Override
    protected String parseParam(String s) {
        return s;
    }
}
