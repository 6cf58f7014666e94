package com.calvatro.odts.order.oms.job;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.odts.Jobs;
import com.calvatro.odts.order.oms.mapper.KSLogMapper;
import com.calvatro.odts.order.oms.model.po.KSLogPO;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.util.ShardingUtil;

import ody.soa.util.CommonConstant;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * compensateByLog replays the failed calls of the KS log against the HTTP stand-in; the rules of
 * the XxlJobHandler base are seen through the same job.
 */
@SpringBootTest
@Transactional
class CompensateByLogJobTest {

    /**
     * Cutoff parameter two hours back: the test's 30- and 90-minute rows fall inside it and the
     * 180-minute row falls outside.
     */
    private static final String PARAM = "{\"value\":-2,\"TimeUnit\":\"HOURS\"}";

    @Autowired
    private KSLogMapper ksLogMapper;

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Value("${stubs.http.port}")
    private int port;

    private final String path = "/ks/" + System.nanoTime();

    @Test
    void replaysTheFailedCallsNewerThanTheCutoff() throws Exception {
        // Only /refused gets an error answer. /ok has none registered, and the test expects that
        // call to count as a success, setting resCode to 0.
        standIn.answer(path + "/refused", "{\"code\":1,\"msg\":\"refused\"}");
        KSLogPO replayed = log("/ok", 90, 1, null);
        KSLogPO refused = log("/refused", 30, 1, 1);
        KSLogPO tooOld = log("/old", 180, 1, 0);
        // A row already tried 3 times is not replayed. The rows with a null count and a count of 1
        // are replayed, ending at 1 and 2.
        KSLogPO triedEnough = log("/enough", 30, 1, 3);
        // resCode 0 marks a row that already succeeded, so it is skipped.
        KSLogPO succeeded = log("/done", 30, 0, 0);

        Jobs.run("compensateByLog", PARAM);

        assertEquals(Arrays.asList(0, 1), Arrays.asList(reload(replayed).getResCode(), reload(replayed).getReqNum()));
        assertEquals(Arrays.asList(1, 2), Arrays.asList(reload(refused).getResCode(), reload(refused).getReqNum()));
        assertTrue(reload(refused).getRepMsg().contains("refused"));
        assertEquals(Arrays.asList(1, 0), Arrays.asList(reload(tooOld).getResCode(), reload(tooOld).getReqNum()));
        assertEquals(Arrays.asList(1, 3), Arrays.asList(reload(triedEnough).getResCode(), reload(triedEnough).getReqNum()));
        assertEquals(Arrays.asList(0, 0), Arrays.asList(reload(succeeded).getResCode(), reload(succeeded).getReqNum()));
        HttpStandIn.Request sent = standIn.getRequests().stream().filter(r -> r.getPath().equals(path + "/ok"))
                .findFirst().orElseThrow(AssertionError::new);
        assertEquals("orderCode=A1", sent.getBody());
        // Exactly two calls reach this test's path, /ok and /refused; the old, exhausted and
        // succeeded rows send nothing.
        assertEquals(2, standIn.getRequests().stream().filter(r -> r.getPath().startsWith(path)).count());
    }

    @Test
    void theBaseRunsEachCompanyInItsContextWithTheShardAndStopsOrFailsAsTold() throws Exception {
        RecordingJob job = new RecordingJob();
        // The job is built with new, so its dependencies are injected here before use.
        beanFactory.autowireBean(job);
        // Shard index 1 of 3. ShardingUtil keeps it for the thread, so the finally block clears it
        // for later tests.
        ShardingUtil.setShardingVo(new ShardingUtil.ShardingVO(1, 3));
        ReturnT<String> result;
        try {
            result = job.execute(PARAM);
        } finally {
            ShardingUtil.setShardingVo(null);
        }
        assertEquals(ReturnT.SUCCESS_CODE, result.getCode());
        // Expected order: the company id passed in, the same id read from SystemContext during the
        // call, the parameter, then total 3 and index 1.
        assertEquals(Arrays.asList(CommonConstant.COMPANY_ID, CommonConstant.COMPANY_ID, PARAM, 3, 1), job.seen);
        // The base clears the company context once the run is over.
        assertNull(SystemContext.getCompanyId());

        job.seen.clear();
        job.stop = true;
        // A non-success answer from canExecute is returned as is, and no company is run.
        assertEquals(210, job.execute(PARAM).getCode());
        assertTrue(job.seen.isEmpty());

        job.stop = false;
        job.fail = true;
        result = job.execute(PARAM);
        // A throw inside the company run becomes a FAIL result carrying the exception message, and
        // the context is still cleared.
        assertEquals(ReturnT.FAIL_CODE, result.getCode());
        assertEquals("failed", result.getMsg());
        assertNull(SystemContext.getCompanyId());
    }

    /**
     * Inserts a KS log row whose reqMsg is the JSON of a form request to path plus to with
     * orderCode=A1. The row is dated minutesAgo minutes back and carries the given result code and
     * attempt count; a null reqNum leaves the count unset.
     */
    private KSLogPO log(String to, int minutesAgo, int resCode, Integer reqNum) {
        Map<String, Object> request = new HashMap<>();
        request.put("url", "http://127.0.0.1:" + port + path + to);
        request.put("headers", Collections.singletonMap("Content-type", "application/x-www-form-urlencoded; charset=utf-8"));
        request.put("parameters", Collections.singletonMap("orderCode", "A1"));
        KSLogPO po = new KSLogPO();
        po.setServerPath("http://127.0.0.1:" + port + path + to);
        po.setReqMsg(JSON.toJSONString(request));
        po.setResCode(resCode);
        po.setReqNum(reqNum);
        po.setCreateTime(DateUtils.addMinutes(new Date(), -minutesAgo));
        ksLogMapper.create(po);
        return po;
    }

    private KSLogPO reload(KSLogPO po) {
        KSLogPO row = ksLogMapper.get(new QueryParam().eq("id", po.getId()));
        // A null attempt count reads as 0 so the assertions can compare plain lists.
        if (row.getReqNum() == null) {
            row.setReqNum(0);
        }
        return row;
    }

    /** The real job, recording what the base hands it. */
    static class RecordingJob extends CompensateByLogJob {

        final List<Object> seen = new ArrayList<>();

        boolean stop;

        boolean fail;

        @Override
        protected ReturnT<String> canExecute(String param) {
            return stop ? new ReturnT<>(210, "stop") : XxlJobHandler.SUCCESS;
        }

        @Override
        protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
            // Throws before recording, so seen stays empty on failure.
            if (fail) {
                throw new IllegalStateException("failed");
            }
            seen.addAll(Arrays.asList(companyId, SystemContext.getCompanyId(), param, modTotal, modIndex));
            // Still runs the real job after recording.
            super.doExecuteOnCompanyId(companyId, param, modTotal, modIndex);
        }
    }
}
