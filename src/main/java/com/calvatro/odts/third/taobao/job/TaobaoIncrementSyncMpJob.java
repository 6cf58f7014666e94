/*
 * Runs an incremental Taobao product sync per authorised shop. For each Taobao auth config with an
 * access token, it reads the single channel item with the latest lastQueryTime for that auth code,
 * channel, merchant and store. That record, the config and the company id go to the channel item
 * manager's incremental handler. A config without any channel item record is skipped. The first
 * failure is logged and rethrown, ending the run.
 */
package com.calvatro.odts.third.taobao.job;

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

/**
 * @description : 淘宝增量同步商品job
 */
@JobHandler("taobaoIncrementSyncMpJob")
@Service
public class TaobaoIncrementSyncMpJob extends XxlJobHandler<XXLJobUtil.JobParam> {

    @Autowired
    private TmallChannelItemManage tmallChannelItemManage;

    @Autowired
    private CommonService commonService;

    @Autowired
    private OdtsChannelItemManage channelItemManage;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int modTotal, int modIndex) throws Exception{
        List<AuthConfigPO> authOutPos = commonService.getAuthConfigByChannelCodes(
                ImmutableList.of(OdtsChannelEnums.TAO_BAO.getChannelCode()));
        // Configs with an empty access token are dropped; if none remain the job logs and returns
        // without syncing.
        authOutPos = authOutPos.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(authOutPos)) {
            logger.info("淘宝授权信息为空，推送任务终止");
            return;
        }
        for (AuthConfigPO authOutDTO : authOutPos){
            try{
                // 查询当前最后一次增量查询时间
                QueryParam q = new Q()
                        .selects(new String[] { "id","lastQueryTime"})
                        .eq("authCode", authOutDTO.getAuthCode())
                        .eq("channelCode", authOutDTO.getChannelCode())
                        .eq("merchantId", authOutDTO.getMerchantId())
                        .eq("storeId",authOutDTO.getStoreId())
                        .desc("lastQueryTime");

                // Page 1 with size 1 on a descending lastQueryTime sort returns only the newest
                // record. Only id and lastQueryTime are selected.
                PageVO<ChannelItemVO> lastQuery = channelItemManage.listPage(q,1,1);
                if(CollectionUtils.isNotEmpty(lastQuery.getList())) {
                    // The record is copied to a PO so the handler receives the latest id and
                    // lastQueryTime for this shop.
                    tmallChannelItemManage.dealIncrementTmallProductWithTx(authOutDTO,companyId,BeanUtils.copyProperties(lastQuery.getList().iterator().next(),ChannelItemPO.class));
                }
            }catch (Exception e){
                XxlJobLogger.log(e);
                // Rethrowing inside the loop means configs after the failing one are not processed
                // in this run. The wrapped exception carries code "140105".
                throw OdyExceptionFactory.businessException(e, "140105");
            }
        }

        // Reached only when every config finished without an exception.
        logger.info("=================淘宝增量同步结束=================");
    }

    @Override
    protected XXLJobUtil.JobParam parseParam(String param) {
        // The parsed parameter is not read by doExecuteOnCompanyId.
        return XXLJobUtil.parseParams(param);
    }
}
