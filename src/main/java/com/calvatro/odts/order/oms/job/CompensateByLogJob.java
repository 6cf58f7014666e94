/*
 * Registers a scheduled job handler named "compensateByLog" that passes its raw string parameter
 * to KSLogService.compensateByLogWithTx, logging before and after the call.
 */
package com.calvatro.odts.order.oms.job;

import com.calvatro.odts.order.oms.service.KSLogService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@JobHandler(value = "compensateByLog")
@Lazy(false)
public class CompensateByLogJob extends XxlJobHandler<String> {

    @Resource
    private KSLogService ksLogService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        logger.info("compensateByLog start...");
        ksLogService.compensateByLogWithTx(param);
        logger.info("compensateByLog end...");
    }

    @Override
    protected String parseParam(String s) {
        // Returns the job parameter unchanged, so the service receives exactly the text configured
        // for the job.
        return s;
    }
}
