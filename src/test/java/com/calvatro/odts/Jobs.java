package com.calvatro.odts;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.executor.XxlJobExecutor;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Runs a job as the executor runs it on the scheduler's request: the handler registered under its
 * name, with the job's parameter.
 */
public final class Jobs {

    private Jobs() {
    }

    /** Runs the job, which must end in success. */
    public static void run(String job, String param) throws Exception {
        ReturnT<String> result = XxlJobExecutor.loadJobHandler(job).execute(param);
        assertEquals(ReturnT.SUCCESS_CODE, result.getCode(), result.getMsg());
    }
}
