/*
 * Runs a scheduled sync of Taobao refund (after-sale) orders covering the last 48 hours.
 * canExecute first checks the refund-sync API switch for the Taobao channel and defers to the base
 * class check only when it is on. doExecuteOnCompanyId builds the time window and hands it to the
 * refund service, logging and swallowing any failure. The job parameter is passed through unparsed
 * and is not used by the sync.
 */
package com.calvatro.odts.third.taobao.job;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.service.ApiSwitch;
import com.calvatro.odts.third.taobao.service.RefundOrderService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description :同步售后单同步
 */
@JobHandler("taoBaoSyncRefundsJob")
@Service
public class TaoBaoSyncRefundsJob extends XxlJobHandler<String> {

    @Autowired
    private RefundOrderService refundOrderService;

    @Resource
    private ApiSwitch apiSwitch;

    @Override
    protected ReturnT<String> canExecute(String param) throws Exception {
        // 该接口包含了业务开关。这里做一下业务开关的判断
        if (!apiSwitch.isEnabled(ApiSwitchEnum.SYNC_REFUNDS, OdtsChannelEnums.TAO_BAO)) {
            // When the switch is off, a result with code 210 is returned and the base-class check
            // is never consulted.
            logger.info("同步售后单开关未打开");
            return new ReturnT<>(210, "配置不执行！");
        }
        return super.canExecute(param);
    }


    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        try {
            // The window ends now and starts 48 hours earlier; a run at 10:00 covers 10:00 two
            // days before up to now, so consecutive runs overlap.
            Date end = new Date();
            Date start = DateUtils.addHours(end, -48);
            refundOrderService.syncRefundOrder(start, end);
        } catch (Exception e) {
            // The exception is logged twice and not rethrown, so a failed sync does not propagate
            // out of this method.
            OdyExceptionFactory.log(e);
            logger.error("同步售后单出错了。", e);
        }
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
