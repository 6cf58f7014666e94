/*
 * Sends one channel invoke and one MQ invoke through LogHelper's static methods and reads both
 * rows back from the log database with JdbcTemplate. The test is not transactional, so the rows
 * stay; the nanoTime code in the URL and topic picks out this run's rows.
 */
package com.calvatro.odts.order.oms.log;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.Collections;
import java.util.Map;

import javax.sql.DataSource;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The invoke-log pipeline: LogHelper hands the records to LogManager, whose appenders write them
 * to the log database.
 */
@SpringBootTest
class LogHelperTest {

    @Autowired
    @Qualifier("logDataSource")
    private DataSource logDataSource;

    private final String code = "LOG" + System.nanoTime();

    @Test
    void channelAndMqInvokesLandInTheLogDatabase() {
        LogHelper.logChannelInvoke("POST", "http://channel/" + code, Collections.singletonMap("q", 1), "200", "{\"ok\":true}", 1.5);
        LogHelper.logMqInvoke(code, "pool", "request", Collections.singletonMap("r", 2), "note");

        JdbcTemplate log = new JdbcTemplate(logDataSource);
        // queryForMap needs exactly one matching row, so a missing or duplicated row fails the
        // test.
        Map<String, Object> api = log.queryForMap("select * from invoke_log where request_url = ?", "http://channel/" + code);
        assertEquals("POST", api.get("http_method"));
        // The parameter map is stored as JSON.
        assertEquals("{\"q\":1}", api.get("request_data"));
        assertEquals("{\"ok\":true}", api.get("response_data"));
        assertEquals("200", api.get("response_code"));
        assertEquals(1.5, ((Number) api.get("spent_time")).doubleValue());
        Map<String, Object> mq = log.queryForMap("select * from mq_invoke_log where topic = ?", code);
        // For MQ invokes the third argument lands in request_data and the map lands in
        // response_data as JSON.
        assertEquals("request", mq.get("request_data"));
        assertEquals("{\"r\":2}", mq.get("response_data"));
        assertEquals("note", mq.get("note"));
    }
}
