/*
 * Public endpoints for the PDD channel. One echoes an authorization code back with instructions
 * for entering it in the admin console. The other pulls refunds modified in a recent time window
 * for every PDD store authorization and saves them through RefundHandler. The window ends at the
 * given time, or at the current time, and starts a configured number of minutes earlier.
 */
package com.calvatro.odts.channel.pdd.action;

import com.google.common.collect.ImmutableList;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.channel.job.service.RefundHandler;
import com.calvatro.odts.channel.pdd.PddClient;
import com.calvatro.odts.channel.pdd.PddThirdSyncJobHandler;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.util.DateUtil;
import com.calvatro.odts.common.util.StringUtils;
import com.calvatro.odts.order.oms.model.dto.SyncRefundDTO;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.Result;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/public/pdd")
public class PublicPddAuthAction {

    @Autowired
    private ApiSwitch apiSwitch;
    @Resource
    private PddClient pddClient;
    @Resource
    private CommonService commonService;

    @Autowired
    private RefundHandler refundHandler;

    @Autowired
    private PddThirdSyncJobHandler pddThirdSyncJobHandler;

    /**
     * The code is not stored here; it is only returned inside the message for the user to copy.
     */
    @GetMapping("authCode")
    public ObjectResult<?> authCode(@RequestParam("code") String code) {
        return ObjectResult.ok("请在中台的'开放平台/授权管理'菜单下，填写该拼多多授权码：" + code);
    }


    /**
     * 同步退款单接口
     */
    @GetMapping("syncRefundList")
    public Result syncRefundList(@RequestParam("endModified") String endModified) {
        // The current time is the default end and is used when endModified is empty; otherwise the
        // text must match yyyy-MM-dd HH:mm:ss.
        Date lastModified = new Date();
        if (!StringUtils.isEmpty(endModified)) {
            lastModified = DateUtil.getDateByFormat(endModified, "yyyy-MM-dd HH:mm:ss");
        }

        // 退款时间设置
        int refundSyncIntervalOfMinute = apiSwitch.getRefundSyncIntervalOfMinute();
        // With an interval of 30, the window covers the 30 minutes up to lastModified; an interval
        // of 0 makes start and end equal.
        Date startModified = DateUtils.addMinutes(lastModified, -refundSyncIntervalOfMinute);

        List<AuthConfigPO> list = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.PDD.getChannelCode()));
        for (AuthConfigPO auth : list) {
            // Each store authorization is queried separately, using the company id from the
            // current SystemContext.
            List<SyncRefundDTO> refundList = pddThirdSyncJobHandler.getRefundList(auth, startModified, lastModified,SystemContext.getCompanyId());
            //只保留带有退款单号的记录
            refundList = refundList == null ? Collections.emptyList() :
                    refundList.stream().filter(r -> r.getPreSoReturn() !=null && r.getPreSoReturn().getOutRefundId()!=null)
                            .collect(Collectors.toList());
            // Saving is skipped when filtering leaves nothing, so a store whose refunds lack
            // refund numbers causes no write.
            if (CollectionUtils.isNotEmpty(refundList)) {
                refundHandler.saveOrUpdateRefundWithTx(auth, refundList);
            }
        }
        return Result.OK;

    }

}
