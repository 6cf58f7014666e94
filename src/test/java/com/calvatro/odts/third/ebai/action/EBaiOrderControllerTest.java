/*
 * Drives the Ebai order endpoint through MockMvc against an auth_config row per test, whose app
 * key and secret every push is signed with. push() builds and signs each form, and the checks read
 * pre_so and pre_so_item with JdbcTemplate. calls() counts the Ebai API requests that HttpStandIn
 * records, and awaitOmsStatus() looks for order status messages in OmsMessageStandIn.
 * @Transactional rolls each test's rows back. The nanoTime-based key and order id keep one test's
 * requests apart from another's.
 */
package com.calvatro.odts.third.ebai.action;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.Async;
import com.calvatro.odts.order.oms.model.dto.OdtsMessageType;
import com.calvatro.odts.third.ebai.util.SignUtil;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.HttpStandIn;
import stubs.OmsMessageStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The Ebai order push (/open/ebai/order): a new order is pulled from the Ebai API (ebai.api.url,
 * the HTTP stand-in) and saved as a pre-order; status pushes and user cancels move the pre-order and the
 * order (through the OMS); a push with a bad sign is refused.
 */
@SpringBootTest
@Transactional
class EBaiOrderControllerTest {

    /**
     * JUnit makes a new instance for each test, so the key is new each time; calls() matches
     * source=key in request bodies, so requests of other tests are not counted.
     */
    private final String key = "eb" + System.nanoTime();

    /**
     * Serves as the Ebai order id in push bodies, as out_order_code in pre_so, and inside the
     * ticket parameter.
     */
    private final String orderId = "E" + System.nanoTime();

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    private OmsMessageStandIn omsStandIn;

    @BeforeEach
    void setUp() {
        // Built for each test from the full web context, so the application's real controller and
        // its sign check run.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // Links the app key to the secret that push() signs with, and to channel code 210005 and
        // store 501, which the new-order test expects on the saved pre-order.
        jdbc.update("insert into auth_config (company_id, channel_code, app_key, app_secret, merchant_id, merchant_name, store_id, store_name)"
                + " values (1, '210005', ?, 'secret', 7, 'merchant 7', 501, 'store 501')", key);
    }

    @Test
    void aNewOrderIsPulledAndSavedAsPreOrder() throws Exception {
        // The canned answer to order.get. user_fee 1250 is expected as 12.5 in
        // order_payment_confirm_amount (1250 / 100). Of the two products only P1 is expected as an
        // item, with amount 10 from product_fee 1000; the entry with baidu_product_id -1 is not
        // saved.
        standIn.answer("/ebai", "{\"body\":{\"errno\":0,\"data\":{"
                + "\"order\":{\"order_id\":\"" + orderId + "\",\"order_index\":\"3\",\"need_invoice\":\"0\",\"user_fee\":1250,"
                + "\"send_fee\":500,\"pay_type\":\"2\",\"total_fee\":1500,\"package_fee\":100,\"create_time\":\"1700000000\"},"
                + "\"user\":{\"coord\":{\"longitude\":\"121.5\",\"latitude\":\"31.2\"},\"address\":\"road 1\",\"phone\":\"13800000000\","
                + "\"city\":\"Shanghai\",\"district\":\"Pudong\",\"name\":\"Li\"},"
                + "\"shop\":{\"id\":\"s1\",\"baidu_shop_id\":\"b1\",\"name\":\"shop\"},"
                + "\"products\":[[{\"baidu_product_id\":\"P1\",\"product_fee\":1000,\"product_amount\":\"2\",\"product_name\":\"drug\"},"
                + "{\"baidu_product_id\":\"-1\",\"product_fee\":0,\"product_amount\":\"1\",\"product_name\":\"box\"}]]}}}");

        // The response echoes the command with a resp. prefix and returns the order id as
        // source_order_id.
        mvc.perform(push("order.create", "{\"order_id\":\"" + orderId + "\"}", "secret"))
                .andExpect(jsonPath("$.cmd").value("resp.order.create"))
                .andExpect(jsonPath("$.body.errno").value(0))
                .andExpect(jsonPath("$.body.data.source_order_id").value(orderId));

        Map<String, Object> preSo = jdbc.queryForMap("select * from pre_so where out_order_code = ?", orderId);
        assertEquals("210005", preSo.get("sys_source"));
        assertEquals("501", preSo.get("store_id"));
        // Uses compareTo rather than equals, since BigDecimal equals also compares scale and the
        // column's scale can differ from that of 12.5.
        assertEquals(0, new BigDecimal("12.5").compareTo((BigDecimal) preSo.get("order_payment_confirm_amount")));
        List<Map<String, Object>> items = jdbc.queryForList("select * from pre_so_item where out_order_code = ?", orderId);
        assertEquals(1, items.size());
        assertEquals("P1", items.get(0).get("channel_item_code"));
        assertEquals(0, BigDecimal.TEN.compareTo((BigDecimal) items.get(0).get("product_item_amount")));
        // Exactly one outbound call is expected: the order.get pull, sent with this test's app key
        // as source.
        List<HttpStandIn.Request> calls = calls();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).getBody().contains("cmd=order.get"));
        assertTrue(calls.get(0).getBody().contains("source=" + key));
    }

    @Test
    void statusPushesAndUserCancelsMoveThePreOrderAndTheOrder() throws Exception {
        // Seeds the order in both pre_so and so at status 1030 under one order code, so only the
        // status moves are tested and no order.get answer is needed.
        String orderCode = "EO" + System.nanoTime();
        jdbc.update("insert into pre_so (company_id, out_order_code, order_code, sys_source, order_status) values (1, ?, ?, '210005', 1030)",
                orderId, orderCode);
        jdbc.update("insert into so (company_id, order_code, out_order_code, sys_source, order_status) values (1, ?, ?, '210005', 1030)",
                orderCode, orderId);

        // A push with status 5 must move the pre-order from 1030 to 1031, and the same change must
        // reach the OMS as a message.
        mvc.perform(push("order.status.push", "{\"order_id\":\"" + orderId + "\",\"status\":\"5\"}", "secret"))
                .andExpect(jsonPath("$.body.errno").value(0));
        assertEquals(1031, preSoStatus());
        awaitOmsStatus(orderCode, "1031");

        // A user cancel with type 10 must lead to an order status message with 9000 for the same
        // order code.
        mvc.perform(push("order.user.cancel", "{\"order_id\":\"" + orderId + "\",\"type\":\"10\",\"cancel_reason\":\"no\"}", "secret"))
                .andExpect(jsonPath("$.body.errno").value(0));
        awaitOmsStatus(orderCode, "9000");
    }

    @Test
    void aPushWithABadSignIsRefused() throws Exception {
        // Signed with a secret other than the stored one, so the sign check fails and errno is 1.
        mvc.perform(push("order.create", "{\"order_id\":\"" + orderId + "\"}", "other"))
                .andExpect(jsonPath("$.body.errno").value(1));
        // A refused push does no work: no pre-order is saved and no order.get request is sent.
        assertEquals(0, jdbc.queryForObject("select count(*) from pre_so where out_order_code = ?", Integer.class, orderId));
        assertTrue(calls().isEmpty());
    }

    // A push of Ebai, signed with that secret.
    private MockHttpServletRequestBuilder push(String cmd, String body, String secret) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("source", key);
        // ticket is derived from orderId, so it also differs per test.
        params.put("ticket", "T-" + orderId);
        params.put("timestamp", "1700000000");
        params.put("version", "3");
        params.put("body", body);
        params.put("encrypt", "");
        // The secret goes into the map only so SignUtil.getSign covers it, and it is removed right
        // after; the posted form never carries it.
        params.put("secret", secret);
        // This must run before the removal, or the secret would not be part of the sign and a push
        // with the wrong secret would be signed the same as a good one.
        params.put("sign", SignUtil.getSign(params));
        params.remove("secret");
        MockHttpServletRequestBuilder request = post("/open/ebai/order");
        // Every value, sign included, is sent as a form parameter of the POST.
        params.forEach((name, value) -> request.param(name, value.toString()));
        return request;
    }

    private List<HttpStandIn.Request> calls() {
        // Only requests on /ebai paths whose body names this test's key as source count.
        return standIn.getRequests().stream().filter(r -> r.getPath().startsWith("/ebai") && r.getBody().contains("source=" + key))
                .collect(Collectors.toList());
    }

    private int preSoStatus() {
        // queryForObject throws if no pre_so row has this out_order_code.
        return jdbc.queryForObject("select order_status from pre_so where out_order_code = ?", Integer.class, orderId);
    }

    // Waits for the order status update of the order that the program sent to the OMS (stand-in).
    private void awaitOmsStatus(String orderCode, String status) throws Exception {
        // Parses each collected message as JSON and looks for an ORDER_STATUS message whose data
        // contains the order code and whose updates equals the status exactly. The assertion fails
        // with the given text when Async.await does not return true.
        assertTrue(Async.await(() -> omsStandIn.getMessages().stream().map(JSON::parseObject)
                .anyMatch(m -> OdtsMessageType.ORDER_STATUS.name().equals(m.getString("type"))
                        && m.getString("data").contains(orderCode) && status.equals(m.getString("updates"))), true),
                "no order status " + status + " sent for " + orderCode);
    }
}
