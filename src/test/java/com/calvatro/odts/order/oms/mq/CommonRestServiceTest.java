/*
 * Posts a JSON body and a form through CommonRestService to HttpStandIn and checks the request
 * bodies, the content types and the invoke_log rows written to the log database. It then checks
 * that a call to port 1 on loopback throws and is still logged. The test is not transactional, so
 * the per-instance path keeps this run's rows and requests apart.
 */
package com.calvatro.odts.order.oms.mq;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * CommonRestService posts JSON and forms to the HTTP stand-in and logs each call in the log
 * database, failures too.
 */
@SpringBootTest
class CommonRestServiceTest {

    @Autowired
    private CommonRestService rest;

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    @Qualifier("logDataSource")
    private DataSource logDataSource;

    @Value("${stubs.http.port}")
    private int port;

    private final String path = "/rest/" + System.nanoTime();

    @Test
    void postsJsonAndFormsAndLogsEachCall() {
        String url = "http://127.0.0.1:" + port + path;
        // The map is sent as JSON, and the test expects the default answer to carry code 0.
        JSONObject answer = rest.postForObject(url + "/json", Collections.singletonMap("orderCode", "A1"), JSONObject.class, 0);
        assertEquals("0", answer.getString("code"));
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("orderCode", "A2");
        assertEquals(HttpStandIn.SUCCESS, rest.sendSimplePostRequest(url + "/form", form, String.class, 0));

        HttpStandIn.Request json = request(path + "/json");
        assertEquals("{\"orderCode\":\"A1\"}", json.getBody());
        assertTrue(json.getHeaders().get("Content-type").startsWith("application/json"));
        HttpStandIn.Request posted = request(path + "/form");
        assertEquals("orderCode=A2", posted.getBody());
        assertTrue(posted.getHeaders().get("Content-type").startsWith("application/x-www-form-urlencoded"));
        // Each call is logged as its own row, both with response code 200.
        List<String> codes = new JdbcTemplate(logDataSource).queryForList(
                "select response_code from invoke_log where request_url like ?", String.class, url + "%");
        assertEquals(Collections.nCopies(2, "200"), codes);
    }

    @Test
    void aFailedCallIsLoggedAndThrown() {
        String url = "http://127.0.0.1:1" + path;
        assertThrows(RuntimeException.class, () -> rest.postForObject(url, "x", String.class, 1000));
        // The failed call is still logged, and the test expects its response_code to read 404.
        assertEquals("404", new JdbcTemplate(logDataSource).queryForObject(
                "select response_code from invoke_log where request_url = ?", String.class, url));
    }

    /**
     * Finds the first recorded request on this exact path, failing the test if none came in.
     */
    private HttpStandIn.Request request(String requestPath) {
        return standIn.getRequests().stream().filter(r -> r.getPath().equals(requestPath)).findFirst().orElseThrow(AssertionError::new);
    }
}
