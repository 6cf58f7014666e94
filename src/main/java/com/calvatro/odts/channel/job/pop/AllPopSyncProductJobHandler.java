/*
 * Scheduled job that calls ThirdMpSyncProductService.syncGoods, passing it the product ids listed
 * in the job parameter, or null when no ids are given.
 */
package com.calvatro.odts.channel.job.pop;

import com.calvatro.odts.channel.pop.service.ThirdMpSyncProductService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "allIncPopSyncProductJobHandler")
@Component
public class AllPopSyncProductJobHandler extends XxlJobHandler<String> {

    @Autowired
    private ThirdMpSyncProductService thirdMpSyncProductService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        XxlJobLogger.log(param);
        XxlJobLogger.log("pop全量商品同步开始");
        // Stays null when the parameter is blank, so syncGoods then receives null instead of a
        // list.
        List<Long> productIdList = null;
        //指定商品同步
        if (StringUtils.isNotBlank(param)) {
            // The parameter is a comma-separated id list, e.g. "101,202" becomes [101, 202]. An
            // empty or space-padded token such as "1,,2" or "1, 2" makes Long.valueOf throw
            // NumberFormatException, and the job fails before any sync starts.
            List<String> productIdStrList = Arrays.asList(param.split(","));
            productIdList = productIdStrList.stream().map(Long::valueOf).collect(Collectors.toList());
        }
        // The first argument is null here and 1 in IncPopSyncProductJobHandler.
        thirdMpSyncProductService.syncGoods(null, productIdList);
        XxlJobLogger.log("pop全量商品同步结束");
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
