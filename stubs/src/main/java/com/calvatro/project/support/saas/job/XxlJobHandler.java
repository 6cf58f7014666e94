// Stand-in for the maker's xxl-job base class (com.calvatro.project.support.saas.job): runs a job once per company of the program, with the company in SystemContext and the xxl-job shard values.
package com.calvatro.project.support.saas.job;

import com.calvatro.architecture.caddy.SystemContext;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;
import com.xxl.job.core.util.ShardingUtil;
import ody.soa.util.CommonConstant;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * Base of the xxl-job handlers: {@link #canExecute} decides whether the run goes on, {@link #parseParam}
 * turns the raw job param into T, then {@link #doExecuteOnCompanyId} runs once for each company of
 * the program (setting {@code odts.job.company-ids}, default {@link CommonConstant#COMPANY_ID}).
 *
 * @param <T> the parsed job param
 */
public abstract class XxlJobHandler<T> extends IJobHandler {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Companies the jobs run for, comma separated; blank means the platform's default company.
     */
    @Value("${odts.job.company-ids:}")
    private String companyIds;

    /**
     * Checked first; a result whose code is not 200 ends the run with that result.
     */
    protected ReturnT<String> canExecute(String param) throws Exception {
        return SUCCESS;
    }

    protected abstract T parseParam(String param);

    /**
     * Runs the job for one company; modTotal/modIndex are the xxl-job shard total and index
     * (1 and 0 when the run is not sharded).
     */
    protected abstract void doExecuteOnCompanyId(Long companyId, T param, int modTotal, int modIndex) throws Exception;

    /**
     * The label of the task in the logs: the name it is registered under.
     */
    protected String getTaskName(String param) {
        JobHandler jobHandler = AnnotationUtils.findAnnotation(getClass(), JobHandler.class);
        return jobHandler != null ? jobHandler.value() : getClass().getSimpleName();
    }

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        String taskName = getTaskName(param);
        try {
            ReturnT<String> canExecute = canExecute(param);
            if (canExecute != null && canExecute.getCode() != ReturnT.SUCCESS_CODE) {
                logger.info("task {} not executed: {}", taskName, canExecute.getMsg());
                return canExecute;
            }
            T parsed = parseParam(param);
            ShardingUtil.ShardingVO sharding = ShardingUtil.getShardingVo();
            int modTotal = sharding == null || sharding.getTotal() < 1 ? 1 : sharding.getTotal();
            int modIndex = sharding == null ? 0 : sharding.getIndex();
            for (Long companyId : getCompanyIds()) {
                logger.info("task {} start, companyId: {}, shard: {}/{}", taskName, companyId, modIndex, modTotal);
                SystemContext.setCompanyId(companyId);
                try {
                    doExecuteOnCompanyId(companyId, parsed, modTotal, modIndex);
                } finally {
                    SystemContext.clean();
                }
                logger.info("task {} end, companyId: {}", taskName, companyId);
            }
            return SUCCESS;
        } catch (Exception e) {
            logger.error("task " + taskName + " failed", e);
            XxlJobLogger.log(e);
            return new ReturnT<>(ReturnT.FAIL_CODE, e.getMessage());
        }
    }

    private List<Long> getCompanyIds() {
        List<Long> ids = new ArrayList<>();
        if (companyIds != null) {
            for (String id : companyIds.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Long.valueOf(id.trim()));
                }
            }
        }
        if (ids.isEmpty()) {
            ids.add(CommonConstant.COMPANY_ID);
        }
        return ids;
    }
}
