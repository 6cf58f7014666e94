/*
 * Drives GET /api/api-log through MockMvc and checks two records: the JD log uploads that
 * JdPlatform collects and the Ych requests that HttpStandIn collects. Each test instance draws a
 * store number from the clock and puts it into the JD app key ("log" + store), the order codes,
 * the device id and the _ati cookie, so jdLogs and ych keep only this instance's records. setUp
 * commits a pre_so row whose out order code the Ych order log must carry, and tearDown deletes it.
 * The main test writes its JD rows in a transaction it rolls back, then waits for the Ych logs.
 */
package com.calvatro.odts.third.security.action;

import com.calvatro.odts.Async;
import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.request.platform.IsvUploadDBOperationLogRequest;
import com.jd.open.api.sdk.request.platform.IsvUploadOrderInfoLogRequest;
import com.jd.open.api.sdk.request.platform.IsvUploadThirdAppTransmitOrderInfoLogRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.WebApplicationContext;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.Cookie;

import stubs.HttpStandIn;
import stubs.JdPlatform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The security logs of a page view (/api/api-log): JD log uploads chosen by the client address, and
 * the Taobao (Ych) login and order logs of a browser with an _ati cookie.
 */
@SpringBootTest
class ApiLogControllerTest {

    /**
     * Example: a nanoTime ending in ...1234567 gives 2200000000 + 234567 = 2200234567, since the
     * remainder keeps only the last six digits.
     */
    private final long store = 2200000000L + System.nanoTime() % 1000000;

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private PlatformTransactionManager transactionManager;

    @Autowired
    private HttpStandIn httpStandIn;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // The class has no test transaction, so this row is committed and only tearDown removes
        // it; the final Ych order assertion looks for "YCH" + store in the request body.
        jdbc.update("insert into pre_so (company_id, out_order_code) values (1, ?)", "YCH" + store);
    }

    @AfterEach
    void tearDown() {
        jdbc.update("delete from pre_so where out_order_code = ?", "YCH" + store);
    }

    /**
     * JdPlatform.logs() holds uploads from every test, so matching the app key "log" + store
     * isolates this instance; the filter keeps the recorded order, which the index-based casts
     * below rely on.
     */
    private List<JdRequest<?>> jdLogs() {
        return JdPlatform.logs().stream().filter(log -> ("log" + store).equals(appKey(log))).collect(Collectors.toList());
    }

    /**
     * Only the three upload request types carry a JOS app key; any other request yields null,
     * which never equals "log" + store.
     */
    private static String appKey(JdRequest<?> log) {
        if (log instanceof IsvUploadOrderInfoLogRequest) {
            return ((IsvUploadOrderInfoLogRequest) log).getJosAppKey();
        }
        if (log instanceof IsvUploadThirdAppTransmitOrderInfoLogRequest) {
            return ((IsvUploadThirdAppTransmitOrderInfoLogRequest) log).getJosAppKey();
        }
        return log instanceof IsvUploadDBOperationLogRequest ? ((IsvUploadDBOperationLogRequest) log).getJosAppKey() : null;
    }

    /**
     * A request counts only if its path is /ych/ plus the given name and its body carries this
     * instance's ati value, so Ych calls from other runs are ignored.
     */
    private List<HttpStandIn.Request> ych(String path) {
        return httpStandIn.getRequests().stream().filter(r -> r.getPath().equals("/ych/" + path) && r.getBody().contains("ati=ati" + store))
                .collect(Collectors.toList());
    }

    @Test
    void uploadsTheJdLogsTheAddressChoosesAndTheYchLogsOfABrowser() throws Exception {
        // MockMvc handles the request on this thread, so the controller reads these uncommitted
        // rows; setRollbackOnly then discards them, including the deletion of every other 210004
        // authorisation.
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> {
            // the JD store of the logs is the only JD Daojia authorisation
            jdbc.update("delete from auth_config where channel_code = '210004'");
            jdbc.update("insert into auth_config (company_id, channel_code, app_key, app_secret, store_id, store_name, access_token) values (1, '210004', ?, 's', ?, 'jd store', 't')",
                    "log" + store, store);
            jdbc.update("insert into so (company_id, order_code, out_order_code, store_id, user_name) values (1, ?, ?, ?, 'buyer')", "SO" + store, "JD" + store, store);
            // executeWithoutResult takes a callback that cannot throw checked exceptions, so
            // MockMvc's Exception is wrapped in an unchecked one, which also rolls the transaction
            // back.
            try {
                // an address ending in 3 sends all three JD logs
                mvc.perform(get("/api/api-log").param("deviceId", "D" + store).header("X-Forwarded-For", "10.0.0.3")
                        .cookie(new Cookie("_ati", "ati" + store))).andExpect(jsonPath("$.code").value("0"));
                List<JdRequest<?>> logs = jdLogs();
                // The casts below fix the order: order-info access log first, then the order
                // transmit log, then the DB operation log.
                assertEquals(3, logs.size());
                IsvUploadOrderInfoLogRequest access = (IsvUploadOrderInfoLogRequest) logs.get(0);
                assertEquals("10.0.0.3", access.getUserIp());
                assertEquals("D" + store, access.getDeviceId());
                assertEquals("JD" + store, access.getOrderIds());
                assertEquals("buyer", access.getUserId());
                assertEquals("JD" + store, ((IsvUploadThirdAppTransmitOrderInfoLogRequest) logs.get(1)).getOrderIds());
                assertEquals("oms", ((IsvUploadDBOperationLogRequest) logs.get(2)).getDb());

                // an address ending in 5 sends the order push log only; no cookie, no Ych logs
                mvc.perform(get("/api/api-log").param("deviceId", "D" + store).header("X-Forwarded-For", "10.0.0.5"))
                        .andExpect(jsonPath("$.code").value("0"));
                // The count is cumulative: three logs from the first call plus the one transmit
                // log from this call.
                assertEquals(4, jdLogs().size());
                assertTrue(jdLogs().get(3) instanceof IsvUploadThirdAppTransmitOrderInfoLogRequest);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            status.setRollbackOnly();
        });

        // The Ych calls arrive asynchronously, so Async.until polls until an order log appears
        // before any count is checked.
        Async.until(() -> ych("order"), calls -> !calls.isEmpty());
        assertEquals(1, ych("login").size());
        assertTrue(ych("login").get(0).getBody().contains("userIp=10.0.0.3"));
        assertEquals(1, ych("order").size());
        // The body is passed as the failure message so that a mismatch shows what was actually
        // sent.
        assertTrue(ych("order").get(0).getBody().contains("YCH" + store), ych("order").get(0).getBody());
    }

    @Test
    void servesAnIpv6AddressEndingInALetter() throws Exception {
        // Only the response code is checked; the test proves that an address whose last character
        // is a letter is answered with code 0, not which logs it sends.
        mvc.perform(get("/api/api-log").param("deviceId", "D" + store).header("X-Forwarded-For", "2001:db8::a"))
                .andExpect(jsonPath("$.code").value("0"));
    }
}
