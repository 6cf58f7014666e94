/*
 * Runs a scheduled job that imports incremental Tmall product changes for each authorized store.
 * It loads the auth configs for the Tmall channel and drops any without an access token. For each
 * remaining config it finds the locally mapped item with the newest lastQueryTime and passes that
 * record to the transactional increment import in TmallChannelItemManage.
 */
package com.calvatro.odts.third.tmall.job;

import com.google.common.collect.ImmutableList;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.util.XXLJobUtil;
import com.calvatro.odts.third.tmall.service.TmallChannelItemManage;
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

@JobHandler("tmallIncrementSyncMpJob")
@Service
public class TmallIncrementSyncMpJob extends XxlJobHandler<XXLJobUtil.JobParam> {

    @Autowired
    private TmallChannelItemManage tmallChannelItemManage;
    @Autowired
    private CommonService commonService;
    @Autowired
    private OdtsChannelItemManage channelItemManage;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int modTotal, int modIndex) throws Exception {
        List<AuthConfigPO> authOutPos = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode()));
        // Configs with a null or empty token are removed before the emptiness check, so a list
        // holding only tokenless configs also ends the run early.
        authOutPos = authOutPos.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(authOutPos)) {
            logger.info("天猫授权信息为空，推送任务终止");
            return;
        }

        for (AuthConfigPO authOutDTO : authOutPos) {
            try {
                //查询本地映射表中   上次同步的最后一条数据的更新时间 作为增量同步天猫的更新时间
                QueryParam q = new Q().selects("id", "lastQueryTime")
                        .eq("authCode", authOutDTO.getAuthCode())
                        .eq("channelCode", authOutDTO.getChannelCode())
                        .eq("merchantId", authOutDTO.getMerchantId())
                        .eq("storeId", authOutDTO.getStoreId())
                        .desc("lastQueryTime");
                // Page 1 with page size 1 over the descending sort yields at most the single
                // newest row for this auth code, channel, merchant and store.
                PageVO<ChannelItemVO> lastQuery = channelItemManage.listPage(q, 1, 1);

                // If the store has no mapped items yet, no increment runs for this config and the
                // loop moves on to the next one.
                if (CollectionUtils.isNotEmpty(lastQuery.getList())) {
                    tmallChannelItemManage.dealIncrementTmallProductWithTx(authOutDTO, companyId, BeanUtils.copyProperties(lastQuery.getList().iterator().next(), ChannelItemPO.class));
                }
            } catch (Exception e) {
                XxlJobLogger.log(e);
                // Wrapping and rethrowing ends the loop, so configs after a failing one are not
                // processed in this run.
                throw OdyExceptionFactory.businessException(e, "140105");
            }
        }
    }

    @Override
    protected XXLJobUtil.JobParam parseParam(String param) {
        return XXLJobUtil.parseParams(param);
    }

    @Override
    protected String getTaskName(String param) {
        return "天猫增量同步";
    }
}
