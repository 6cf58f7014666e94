/*
 * Runs FengniaoRefreshTokenJob once against three auth_config rows of one application_info, whose
 * api_url points at HttpStandIn on its local port under a unique path. The row without a token and
 * the row expiring in 30 minutes must get the canned token and expiry. The row expiring in two
 * hours must keep its token, and exactly two token requests must reach the path. @Transactional
 * rolls the rows back.
 */
package com.calvatro.odts.third.fengniao.job;


import com.calvatro.odts.Jobs;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * FengniaoRefreshTokenJob fetches a token from the Fengniao API (application_info.api_url, the
 * HTTP stand-in) for the Fengniao authorisations without a token or whose token expires within an
 * hour, and saves it.
 */
@SpringBootTest
@Transactional
class FengniaoRefreshTokenJobTest {

    /**
     * A per-test path, so both the canned answer and the counted requests belong to this test
     * alone.
     */
    private final String path = "/fn" + System.nanoTime();

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    @Value("${stubs.http.port}")
    private int port;

    @Test
    void tokensWithoutOrNearTheirExpiryAreRefreshed() throws Exception {
        // 30 days ahead in milliseconds. The 30L keeps the product a long, since 30 * 24 * 3600 *
        // 1000 = 2592000000 exceeds the int range.
        long expiry = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        standIn.answer(path + "/get_access_token", "{\"code\":200,\"msg\":\"success\",\"data\":{\"access_token\":\"new-token\",\"expire_time\":" + expiry + "}}");
        // The application_info id is taken from the clock and reduced by the modulo.
        long app = System.nanoTime() % 1000000000L;
        jdbc.update("insert into application_info (id, company_id, channel_code, api_url) values (?, 1, '210006', ?)",
                app, "http://127.0.0.1:" + port + path);
        long none = auth(app, "fn-none", null, null);
        // 30 * 60 * 1000 = 1800000 ms ahead falls inside the one-hour window, so this token must
        // be refreshed; the 7200000 ms (2 * 3600 * 1000) of the next row falls outside it.
        long expiring = auth(app, "fn-expiring", "old", new Timestamp(System.currentTimeMillis() + 30 * 60 * 1000));
        long fresh = auth(app, "fn-fresh", "kept", new Timestamp(System.currentTimeMillis() + 2 * 3600 * 1000));

        Jobs.run("FengniaoRefreshTokenJob", "");

        assertEquals("new-token", token(none).get("access_token"));
        // Compared in whole seconds, so a sub-second difference from storing the timestamp does
        // not fail the check.
        assertEquals(expiry / 1000, ((Timestamp) token(none).get("expire_time")).getTime() / 1000);
        assertEquals("new-token", token(expiring).get("access_token"));
        assertEquals("kept", token(fresh).get("access_token"));
        List<HttpStandIn.Request> calls = standIn.getRequests().stream().filter(r -> r.getPath().startsWith(path)).collect(Collectors.toList());
        // Two calls: one for the row without a token and one for the expiring row, none for the
        // fresh one.
        assertEquals(2, calls.size());
        // The first request carries one of the fn- app keys as app_id, plus a signature parameter.
        assertTrue(calls.get(0).getQuery().contains("app_id=fn-"));
        assertTrue(calls.get(0).getQuery().contains("signature="));
    }

    private long auth(long app, String appKey, String token, Timestamp expireTime) {
        jdbc.update("insert into auth_config (company_id, channel_code, app_key, app_secret, application_info_id, access_token, expire_time)"
                + " values (1, '210006', ?, 'secret', ?, ?, ?)", appKey, app, token, expireTime);
        // The id is looked up by application and app key, because the insert leaves it to the
        // database.
        return jdbc.queryForObject("select id from auth_config where application_info_id = ? and app_key = ?", Long.class, app, appKey);
    }

    private Map<String, Object> token(long id) {
        return jdbc.queryForMap("select access_token, expire_time from auth_config where id = ?", id);
    }
}
