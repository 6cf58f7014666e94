/*
 * Runs automatic product mapping for two fixed channel codes, "210010" and then "0000990003",
 * through ThirdProductMappingService. The job parameter is only logged. The company id and shard
 * arguments do not affect what runs, so every execution covers both channels.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.odts.channel.pop.service.ThirdProductMappingService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 第三方商品关联
 */
@Component
@JobHandler("thirdProductMappingAutoMapProductJob")
public class ThirdProductMappingAutoMapProductJob extends XxlJobHandler<String> {

    private static final Logger log = LoggerFactory.getLogger(ThirdProductMappingAutoMapProductJob.class);


    private final ThirdProductMappingService thirdProductMappingService;


    @Autowired
    public ThirdProductMappingAutoMapProductJob(ThirdProductMappingService thirdProductMappingService) {
        this.thirdProductMappingService = thirdProductMappingService;
    }


    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) {
        XxlJobLogger.log("ThirdProductMappingAutoMapProductJob-param:{}",param);

        // The calls run one after the other. If the first throws, the second channel is not mapped
        // in this run, and the end log is not written.
        thirdProductMappingService.autoMapProduct("210010");
        thirdProductMappingService.autoMapProduct("0000990003");

        XxlJobLogger.log("ThirdProductMappingAutoMapProductJob-同步结束");
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
