/*
 * Scheduled job that runs an incremental product sync for each platform store authorization
 * holding an access token. For each one it finds the most recent pull record, matched on auth
 * code, channel, merchant and store, and hands it to the channel service as the starting point.
 * Stores with no such record are skipped. Unlike the full sync, a failure on any store is rethrown
 * as business exception 140096, which stops the remaining stores in this run.
 */
package com.calvatro.odts.third.jd.job;

import com.google.common.collect.ImmutableList;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.mapper.OdtsProductConfigMapper;
import com.calvatro.odts.common.mapper.OdtsProductOpenConfigMapper;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.third.jd.service.JdChannelManage;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.util.BeanUtils;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler("jdIncrementSyncMpJob")
@Service
public class JdIncrementSyncMpJob extends XxlJobHandler<String> {

    @Autowired
    private JdChannelManage jdChannelManage;

    @Autowired
    private OdtsChannelItemManage channelItemManage;

    @Autowired
    private CommonService commonService;

    @Autowired
    protected OdtsProductOpenConfigMapper odtsProductOpenConfigMapper;

    @Autowired
    protected OdtsProductConfigMapper odtsProductConfigMapper;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String s, int modTotal, int modIndex) throws Exception {
        List<AuthConfigPO> authOutPos = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.JD.getChannelCode()));
        // Uses the same access-token filter as the full sync; an empty result is logged and the
        // job returns without error.
        authOutPos = authOutPos.stream()
                .filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(authOutPos)) {
            logger.error("JdIncrementSyncMpJob companyId为：" + companyId + "暂无有效的映射店铺信息");
            return;
        }
        for(AuthConfigPO authConfigPo : authOutPos) {
            try{
                //查询最后一次拉取信息
                QueryParam q = new Q().selects("id", "lastQueryTime")
                        .eq("authCode", authConfigPo.getAuthCode())
                        .eq("channelCode",authConfigPo.getChannelCode())
                        .eq("merchantId",authConfigPo.getMerchantId())
                        .eq("storeId",authConfigPo.getStoreId())
                        .desc("lastQueryTime");
                // Page 1 of size 1 under the descending lastQueryTime order yields only the latest
                // record. The query selects just id and lastQueryTime.
                PageVO<ChannelItemVO>  lastQuery = channelItemManage.listPage(q, 1, 1);
                // With no earlier record there is no starting point, and the store is skipped
                // without any log entry.
                if (CollectionUtils.isNotEmpty(lastQuery.getList())) {
                    // The record comes back as a view object and is copied into a persistence
                    // object, the type the sync method takes.
                    jdChannelManage.dealIncrementJdProductWithTx(authConfigPo, companyId, BeanUtils.copyProperties(lastQuery.getList().iterator().next(),
                            ChannelItemPO.class));
                }
            } catch (Exception e) {
                XxlJobLogger.log(e);
                // Rethrowing here ends the loop, so stores after the failing one are not processed
                // until the next run.
                throw OdyExceptionFactory.businessException(e, "140096");
            }
        }
    }

    @Override
    protected String parseParam(String s) {
        return s;
    }

    @Override
    protected String getTaskName(String params)
    {
        return "京东增量同步";
    }

}
