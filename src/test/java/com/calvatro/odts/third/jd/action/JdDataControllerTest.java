/*
 * Posts signed forms to the JD return sync endpoint through MockMvc and checks the pre_so_return
 * and pre_so_return_item rows it writes. Under one clock-derived id, shop() seeds an
 * application_info, an auth_config with auth code A+id and app key k+id, and a pre_so with one
 * item. push() signs a body with a given secret, and bill() nests after-sale data as JSON strings.
 * Every test reads its results by the order string, and @Transactional rolls all rows back.
 */
package com.calvatro.odts.third.jd.action;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.DigestUtils;
import org.springframework.web.context.WebApplicationContext;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * /open/jd/syncJdReturnOrders: the JD refund applications and after-sale bills a relay pushes,
 * signed with the secret of a JD auth config (authCode, appKey), become pre-returns of the JD order.
 */
@SpringBootTest
@Transactional
class JdDataControllerTest {

    /**
     * Reused as application_info id, store id and, as a string, the JD order id.
     */
    private final long id = 1100000 + System.nanoTime() % 100000;

    private final String order = String.valueOf(id);

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void shop() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        jdbc.update("insert into application_info (id, company_id, channel_code, app_key, app_secret) values (?, 1, '210008', ?, 'secret')", id, "k" + id);
        // The secret here is the one push() signs against, and application_info_id is expected
        // back as application_auth_id on the pre-return.
        jdbc.update("insert into auth_config (company_id, channel_code, auth_code, app_key, app_secret, application_info_id, store_id)"
                + " values (1, '210008', ?, ?, 'secret', ?, ?)", "A" + id, "k" + id, id, id);
        jdbc.update("insert into pre_so (company_id, out_order_code, order_code, sys_source) values (1, ?, ?, '210008')", order, "SO" + id);
        // One item, 311: two units at 19.90 in all. The refund test expects these values on the
        // return item.
        jdbc.update("insert into pre_so_item (company_id, out_order_code, channel_item_code, product_name_zh, product_item_num, product_item_amount)"
                + " values (1, ?, '311', 'milk', 2, 19.90)", order);
    }

    @Test
    void aRefundApplicationBecomesAPreReturnOfAllTheOrderItems() throws Exception {
        // applyRefundSum 1990.0 is expected as refund_fee 19.90, that is 1990 / 100.
        String apply = JSON.toJSONString(ImmutableMap.of("id", id, "status", 1, "orderId", order, "applyRefundSum", 1990.0,
                "applyTime", "2024-01-01 10:00:00", "reason", "no longer needed"));

        push(JSON.toJSONString(ImmutableMap.of("preSoReturnStr", apply)), "secret").andExpect(jsonPath("$.flag").value("success"));

        Map<String, Object> preReturn = jdbc.queryForMap("select * from pre_so_return where out_refund_id = ?", order);
        // Expected: channel 210008, return status 4010, type 1, no goods returned, not handled,
        // out_tid the order, and application_auth_id the seeded id.
        assertEquals(Arrays.asList("210008", 4010, 1, 0, 0, order, id), Arrays.asList(preReturn.get("sys_source"), preReturn.get("return_status"),
                preReturn.get("type"), preReturn.get("has_good_return"), preReturn.get("is_handled"), preReturn.get("out_tid"), preReturn.get("application_auth_id")));
        assertEquals(0, new BigDecimal("19.90").compareTo((BigDecimal) preReturn.get("refund_fee")));
        Map<String, Object> item = jdbc.queryForMap("select * from pre_so_return_item where out_refund_id = ?", order);
        // Code 311 and the 2 units come from pre_so_item; price 9.95 is the 19.90 amount spread
        // over those 2 units.
        assertEquals(Arrays.asList("311", 2), Arrays.asList(item.get("num_iid"), item.get("num")));
        assertEquals(0, new BigDecimal("9.95").compareTo((BigDecimal) item.get("price")));
    }

    @Test
    void anAfterSaleBillIsStoredOnceAndThenFollowsItsStatus() throws Exception {
        // serviceId and orderId are both id, so out_refund_id is the order string. expressCode and
        // questionTypeCid1Name are expected back as sid and reason.
        Map<String, Object> brief = ImmutableMap.of("serviceId", id, "orderId", id, "applyTime", "2024-01-01 10:00:00", "expressCode", "JDV1",
                "questionTypeCid1Name", "broken");
        Map<String, Object> detail = ImmutableMap.of("wareName", "milk", "skuId", 311, "payPrice", 9.95, "actualPayPrice", 9.95);

        // The same bill is pushed twice, first with service status 10005 and then with 10010.
        push(bill(brief, 10005, detail), "secret").andExpect(jsonPath("$.flag").value("success"));
        push(bill(brief, 10010, detail), "secret").andExpect(jsonPath("$.flag").value("success"));

        Map<String, Object> preReturn = jdbc.queryForMap("select * from pre_so_return where out_refund_id = ?", order);
        // After the second push the row shows status 4099 and type 3, with goods returned.
        assertEquals(Arrays.asList(4099, 3, 1, "JDV1", "broken"), Arrays.asList(preReturn.get("return_status"), preReturn.get("type"),
                preReturn.get("has_good_return"), preReturn.get("sid"), preReturn.get("reason")));
        // There is still a single item row, so the second push updates the bill rather than adding
        // a copy.
        assertEquals(1, jdbc.queryForObject("select count(*) from pre_so_return_item where out_refund_id = ?", Integer.class, order));
    }

    @Test
    void aPushWithABadSignOrWithoutBodyIsRefused() throws Exception {
        String body = JSON.toJSONString(ImmutableMap.of("preSoReturnStr", "{}"));
        // A sign made with another secret is refused with flag sign-check-failure and code 99.
        push(body, "other").andExpect(jsonPath("$.flag").value("sign-check-failure")).andExpect(jsonPath("$.code").value("99"));
        // Without sign and body the answer is still HTTP 200, but with flag failure.
        mvc.perform(post("/open/jd/syncJdReturnOrders").param("authCode", "A" + id).param("appKey", "k" + id))
                .andExpect(status().isOk()).andExpect(jsonPath("$.flag").value("failure"));
        // Neither refused push left a pre-return for the order.
        assertEquals(0, jdbc.queryForObject("select count(*) from pre_so_return where out_tid = ?", Integer.class, order));
    }

    private static String bill(Map<String, Object> brief, int status, Map<String, Object> detail) {
        // Both parts travel as JSON strings inside the outer JSON. preSoReturnStr holds the brief;
        // preSoReturnDetailStr holds the service status, the question and a one-entry detail list.
        return JSON.toJSONString(ImmutableMap.of("preSoReturnStr", JSON.toJSONString(brief), "preSoReturnDetailStr",
                JSON.toJSONString(ImmutableMap.of("serviceStatus", status, "questionDesc", "cracked", "serviceBillDetailList",
                        Collections.singletonList(detail)))));
    }

    /** The push as the relay sends it: a form signed MD5(secret + appKey.. authCode.. + body + secret). */
    private ResultActions push(String body, String secret) throws Exception {
        // The app key and auth code are those of shop(); only the secret varies, which is how the
        // bad-sign test fails the check.
        String text = secret + "appKey" + "k" + id + "authCode" + "A" + id + body + secret;
        // The hex digest is upper-cased before it is sent.
        String sign = DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8)).toUpperCase();
        // Every push must get HTTP 200, whatever its flag.
        return mvc.perform(post("/open/jd/syncJdReturnOrders").param("authCode", "A" + id).param("appKey", "k" + id)
                .param("sign", sign).param("body", body)).andExpect(status().isOk());
    }
}
