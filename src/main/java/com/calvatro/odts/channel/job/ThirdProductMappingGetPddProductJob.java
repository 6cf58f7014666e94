/*
 * Fetches third-party product item lists and saves them for two fixed channel codes, "210010" and
 * then "0000990003", through ThirdProductMappingService.getAndSaveProductItems. The job parameter
 * is only logged. The company id and the shard values do not change which channels are processed.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.odts.channel.pop.service.ThirdProductMappingService;
import com.calvatro.odts.common.service.ThirdProductMappingManage;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 第三方商品列表获取
 */
@Component
@JobHandler("thirdProductMappingGetPddProductJob")
public class ThirdProductMappingGetPddProductJob extends XxlJobHandler<String> {

    private static final Logger log = LoggerFactory.getLogger(ThirdProductMappingGetPddProductJob.class);


    private final ThirdProductMappingManage thirdProductMappingManage;

    private final ThirdProductMappingService thirdProductMappingService;


    @Autowired
    public ThirdProductMappingGetPddProductJob(ThirdProductMappingManage thirdProductMappingManage,
                                               ThirdProductMappingService thirdProductMappingService) {
        this.thirdProductMappingManage = thirdProductMappingManage;
        this.thirdProductMappingService = thirdProductMappingService;
    }


    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) {
        XxlJobLogger.log("thirdProductMappingGetPddProductJob-开始param:{}", param);

        // The channels are handled in sequence. An exception from the first call stops the run
        // before the second channel, and before the end log line.
        thirdProductMappingService.getAndSaveProductItems("210010");
        thirdProductMappingService.getAndSaveProductItems("0000990003");

        XxlJobLogger.log("thirdProductMappingGetPddProductJob-结束");
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
