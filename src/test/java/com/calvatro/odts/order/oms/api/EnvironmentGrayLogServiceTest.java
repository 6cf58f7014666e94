/*
 * Tests the gray order marks, with the service reading its environment from the odts.occ.namespace
 * system property. Each test sets that property, calls SetEnvironmentGrayLog, and counts the
 * marked rows through the mapper with Q criteria. The first test also checks judgeEnvironmentGray.
 * The property is cleared after each test so it does not leak into others.
 */
package com.calvatro.odts.order.oms.api;

import com.calvatro.odts.order.oms.mapper.EnvironmentGrayLogMapper;
import com.calvatro.project.support.base.db.Q;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Gray orders: marked once per order outside prod (namespace odts.occ.namespace), and judged per
 * environment.
 */
@SpringBootTest
@Transactional
class EnvironmentGrayLogServiceTest {

    private static final String NAMESPACE = "odts.occ.namespace";

    @Autowired
    private EnvironmentGrayLogService service;

    @Autowired
    private EnvironmentGrayLogMapper mapper;

    /**
     * A code unique to this run, so counts see only this test's rows.
     */
    private final String code = "GRAY" + System.nanoTime();

    @AfterEach
    void clearNamespace() {
        System.clearProperty(NAMESPACE);
    }

    @Test
    void marksAnOrderOnceOutsideProdAndJudgesIt() {
        System.setProperty(NAMESPACE, "gray");
        service.SetEnvironmentGrayLog(code, 1);
        // The repeated call must not add a second row.
        service.SetEnvironmentGrayLog(code, 1);

        assertEquals(1, mapper.count(new Q().eq("dataCode", code).eq("environmentVariable", "gray").eq("environmentGrayStatus", 1)).intValue());
        assertTrue(service.judgeEnvironmentGray(code, 1, "gray"));
        assertFalse(service.judgeEnvironmentGray(code, 1, "other"));
        // A code marked in a gray environment is not handled in prod.
        assertFalse(service.judgeEnvironmentGray(code, 1, "prod"));
        // An unmarked code is handled in prod.
        assertTrue(service.judgeEnvironmentGray(code + "x", 1, "prod"));
    }

    @Test
    void marksEachTypeOfACodeOnce() {
        System.setProperty(NAMESPACE, "gray");
        service.SetEnvironmentGrayLog(code, 1);
        service.SetEnvironmentGrayLog(code, 2);
        // Each type of a code is marked once; a repeated type adds nothing.
        service.SetEnvironmentGrayLog(code, 2);

        assertEquals(1, mapper.count(new Q().eq("dataCode", code).eq("type", 1)).intValue());
        assertEquals(1, mapper.count(new Q().eq("dataCode", code).eq("type", 2)).intValue());
    }

    @Test
    void marksNothingInProdOrWithoutNamespace() {
        System.setProperty(NAMESPACE, "prod");
        service.SetEnvironmentGrayLog(code, 1);
        // Without the property the service also writes nothing.
        System.clearProperty(NAMESPACE);
        service.SetEnvironmentGrayLog(code, 1);

        assertEquals(0, mapper.count(new Q().eq("dataCode", code)).intValue());
    }
}
