/*
 * Scheduled job that hands its raw parameter string to InvoiceService.queryInvoiceList and writes
 * start and end markers to the job log around the call.
 */
package com.calvatro.odts.channel.job.pop;

import com.calvatro.odts.channel.pop.service.InvoiceService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler(value = "allPopGetInvoiceListJob")
@Service
public class AllPopGetInvoiceListJob extends XxlJobHandler<String> {

    @Autowired
    private InvoiceService invoiceService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        XxlJobLogger.log(param);
        XxlJobLogger.log("<查询三方发票信息列表同步到中台>开始...");
        // An exception from the service propagates out of this method, so the end marker is logged
        // only when the query returns normally.
        invoiceService.queryInvoiceList(param);
        XxlJobLogger.log("<查询三方发票信息列表同步到中台>结束...");
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
