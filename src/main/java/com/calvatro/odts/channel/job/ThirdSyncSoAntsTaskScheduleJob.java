/*
 * Syncs SoAnts task schedule records. Each run loads the channel mapping table and queries task
 * records through queryAntsTaskList with an empty parameter map. For every record it looks up the
 * channel code in the mapping and passes the pair's two parts as platform and source to
 * syncSoAntsTaskSchedule. Records without a mapping are logged to both the application log and the
 * job log and skipped. companyId, jobParam, modTotal and modIndex are not read, so no partitioning
 * is applied.
 */
package com.calvatro.odts.channel.job;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.odts.channel.job.service.SyncSoAntsTaskScheduleHandler;
import com.calvatro.odts.common.service.ChannelMappingManage;
import com.calvatro.odts.order.oms.model.po.pop.SoAntsTaskSchedulePO;
import com.calvatro.odts.order.oms.service.SoAntsTaskScheduleService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.util.warp.Tuple2;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@JobHandler(value = "thirdSyncSoAntsTaskScheduleJob")
@Component
public class ThirdSyncSoAntsTaskScheduleJob extends XxlJobHandler<String> {

    /**
     * Declared with the same name as the logger the other jobs inherit, so in this class it hides
     * the base-class field. XxlJobLogger calls alongside it write to the scheduler's job log.
     */
    protected final Logger logger = LogUtils.getLogger(getClass());

    @Value("${api.pop.baseURL}")
    private String baseURL;

    @Autowired
    private ChannelMappingManage channelMappingManage;

    @Autowired
    private SoAntsTaskScheduleService soAntsTaskScheduleService;

    @Autowired
    private SyncSoAntsTaskScheduleHandler syncSoAntsTaskScheduleHandler;

    /**
     * Maps a channel code to a pair whose first element is used as platform and second as source.
     */
    private Map<String, Tuple2<String, String>> loadChannelMappings() {
        return channelMappingManage.loadChannelMapping();
    }

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String jobParam, int modTotal, int modIndex) throws Exception {
        logger.info("SoAntsSyncJob start...");
        XxlJobLogger.log("SoAntsSyncJob start...");

        // Loaded once before the loop, so all records in a run use the same mapping.
        Map<String, Tuple2<String, String>> channelMappings = loadChannelMappings();
        Map<String, Object> param = new HashMap<>();
        // An empty map is passed, so no filter is supplied from here; which records come back is
        // decided inside queryAntsTaskList.
        List<SoAntsTaskSchedulePO> antList = soAntsTaskScheduleService.queryAntsTaskList(param);
        for (SoAntsTaskSchedulePO soAntsTaskSchedulePo : antList) {
            String orderCode = soAntsTaskSchedulePo.getOrderCode();
            String filterRecord = soAntsTaskSchedulePo.getFilterRecord();
            String channelCode = soAntsTaskSchedulePo.getChannelCode();
            logger.info("渠道编码:{}  订单号:{}  filterRecord:{} ", channelCode, orderCode, filterRecord);
            XxlJobLogger.log("渠道编码:{}  订单号:{}  filterRecord:{} ", channelCode, orderCode, filterRecord);
            Tuple2<String, String> popInfo = channelMappings.get(channelCode);
            // A missing mapping skips only this record, and the loop continues with the rest.
            if (null == popInfo) {
                logger.error("缺少渠道编码:{}  订单号:{}  filterRecord:{} 对应渠道映射信息!", channelCode, orderCode, filterRecord);
                XxlJobLogger.log("缺少渠道编码:{}  订单号:{}  filterRecord:{} 对应渠道映射信息!", channelCode, orderCode, filterRecord);
                continue;
            }
            String platform = popInfo.getA();
            String source = popInfo.getB();
            // Records are handled one by one in list order, so an exception thrown here stops the
            // remaining records of this run.
            syncSoAntsTaskScheduleHandler.syncSoAntsTaskSchedule(soAntsTaskSchedulePo,platform,source);
        }
        XxlJobLogger.log("soAntsSyncJob end...");
        logger.info("soAntsSyncJob end...");
    }

    @Override
    protected String parseParam(String jobParam) {
        // The parsed parameter is always null; doExecuteOnCompanyId does not read its jobParam.
        return null;
    }
}
