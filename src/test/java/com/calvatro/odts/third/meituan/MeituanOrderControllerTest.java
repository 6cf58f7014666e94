/*
 * Sends Meituan order pushes through MockMvc against the full Spring context and checks what
 * follows: rows in pre_so and pre_so_item, messages seen by OmsMessageStandIn, and the text under
 * $.data of each answer. Every request goes through push, which adds the parameters and a sig made
 * by MeituanTestData.sign with a chosen secret, so a test can sign correctly or wrongly. setUp
 * adds an auth row for appKey with a per-test secret. addOrder and addItem insert the OMS order,
 * pre-order and item that a confirmation, cancel or refund then acts on.
 */
package com.calvatro.odts.third.meituan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.mq.consumer.impl.ConsumerFactoryImpl;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import stubs.OmsMessageStandIn;

import static com.calvatro.odts.Async.omsMessages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Meituan's order pushes (/open/meituan/order/**): new orders become pre-orders; confirmations,
 * cancels and refunds of an order reach the OMS as OdtsMessages. The pushes are signed with the
 * secret of the store's authorisation.
 */
@SpringBootTest
class MeituanOrderControllerTest {

    /**
     * The Meituan order id sent in pushes is outOrderCode; orderCode is the code the so and pre_so
     * rows are inserted under and that OMS messages are looked up by.
     */
    private final long storeId = MeituanTestData.unique();
    private final String appKey = "mt" + storeId;
    /**
     * A per-test secret means a signature made with another test's secret does not match this
     * auth.
     */
    private final String secret = "secret" + storeId;
    private final String outOrderCode = String.valueOf(storeId);
    private final String orderCode = "MT" + storeId;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private OmsMessageStandIn oms;

    private MockMvc mvc;

    @BeforeEach
    void setUp() {
        // Built from the running web context, so requests pass through the application's
        // controllers and filters.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        MeituanTestData.addAuth(jdbc, appKey, secret, storeId);
    }

    @AfterEach
    void tearDown() {
        MeituanTestData.removeAuth(jdbc, appKey);
    }

    @Test
    void aNewOrderBecomesOnePreOrder() throws Exception {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("app_id", appKey);
        order.put("timestamp", "1700000000");
        order.put("wm_order_id_view", outOrderCode);
        order.put("app_poi_code", "9001");
        order.put("recipient_name", "Li");
        order.put("recipient_phone", "13800000000");
        order.put("recipient_address", "Road 1");
        order.put("shipping_fee", "5");
        // total 25 minus shipping_fee 5 gives 20, and so does the one detail line of quantity 2 at
        // price 10; 20 is the product_amount expected below.
        order.put("total", "25");
        order.put("original_price", "30");
        // The pushed status 4 and pay_type 2 are expected to appear in pre_so as order_status 1031
        // and order_payment_type 1.
        order.put("status", "4");
        order.put("pay_type", "2");
        order.put("ctime", "1700000000");
        order.put("utime", "1700000100");
        order.put("day_seq", "7");
        order.put("detail", "[{\"app_food_code\":\"F1\",\"food_name\":\"milk\",\"sku_id\":\"S1\",\"quantity\":2,\"price\":10,\"unit\":\"box\"}]");

        push(post("/open/meituan/order/create"), order, secret).andExpect(jsonPath("$.data").value("ok"));
        // The same push is sent twice and both answers are ok; the single-row read below shows
        // that the repeat made no second pre-order.
        push(post("/open/meituan/order/create"), order, secret).andExpect(jsonPath("$.data").value("ok"));

        // queryForMap throws when more than one row matches, so this read also checks that exactly
        // one pre-order exists.
        Map<String, Object> preSo = jdbc.queryForMap("SELECT * FROM pre_so WHERE out_order_code = ?", outOrderCode);
        assertEquals(1031, preSo.get("order_status"));
        assertEquals(String.valueOf(storeId), preSo.get("store_id"));
        assertEquals(1L, preSo.get("company_id"));
        // compareTo rather than equals, because BigDecimal equals also compares scale and a stored
        // 20.00 would not equal 20.
        assertEquals(0, new BigDecimal("20").compareTo((BigDecimal) preSo.get("product_amount")));
        assertEquals(1, preSo.get("order_payment_type"));
        assertEquals("7", preSo.get("day_seq"));
        Map<String, Object> item = jdbc.queryForMap("SELECT * FROM pre_so_item WHERE out_order_code = ?", outOrderCode);
        // The item is tied to the pre-order by the order code the pre-order was given, which the
        // push itself does not carry.
        assertEquals(preSo.get("order_code"), item.get("order_code"));
        assertEquals("S1", item.get("channel_item_code"));
        assertEquals(0, new BigDecimal("20").compareTo((BigDecimal) item.get("product_item_amount")));
    }

    @Test
    void anOrderSignedWithAnotherSecretIsRefused() throws Exception {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("app_id", appKey);
        order.put("wm_order_id_view", outOrderCode);
        order.put("status", "2");
        order.put("ctime", "1700000000");
        order.put("utime", "1700000000");
        order.put("detail", "[]");

        // Signed with a secret other than the auth's, so the answer is the signature-failure text
        // and no pre-order is written.
        push(post("/open/meituan/order/create"), order, "not the secret").andExpect(jsonPath("$.data").value("签名校验失败"));

        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM pre_so WHERE out_order_code = ?", Integer.class, outOrderCode));
    }

    @Test
    void anOrderOfAnUnknownAppIsRefused() throws Exception {
        Map<String, String> order = new LinkedHashMap<>();
        // No auth has this app id; only the absence of a pre-order is asserted, not the answer.
        order.put("app_id", "unknown" + appKey);
        order.put("wm_order_id_view", outOrderCode);
        order.put("status", "2");
        order.put("ctime", "1700000000");
        order.put("utime", "1700000000");
        order.put("detail", "[{\"app_food_code\":\"F1\",\"food_name\":\"milk\",\"sku_id\":\"S1\",\"quantity\":2,\"price\":10,\"unit\":\"box\"}]");

        push(post("/open/meituan/order/create"), order, "any secret");

        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM pre_so WHERE out_order_code = ?", Integer.class, outOrderCode));
    }

    @Test
    void aConfirmationConfirmsTheOrderItsItemsAndThePreOrder() throws Exception {
        // Order and pre-order both start at 1030; the confirmation should bring the OMS updates
        // and the pre-order to 1031.
        addOrder(1030);

        push(post("/open/meituan/order/confirm"), params("order_id", outOrderCode), secret).andExpect(jsonPath("$.data").value("ok"));

        // OMS messages are looked up by type and key: the order update by orderCode, the item
        // update by the status 1031. Their data field is a JSON string, so it is parsed again.
        JSONObject update = omsMessages(oms, "SO_UPDATE", orderCode).get(0);
        assertEquals(1031, JSON.parseObject(update.getString("data")).getIntValue("orderStatus"));
        assertEquals(1031, JSON.parseObject(omsMessages(oms, "SO_ITEM_UPDATE", "1031").get(0).getString("data")).getIntValue("itemStatus"));
        assertEquals(1031, preOrderStatus());
    }

    @Test
    void aCancelCancelsTheOrderAndClosesThePreOrder() throws Exception {
        addOrder(1031);
        Map<String, String> cancel = params("order_id", outOrderCode);
        // reason and reason_code are added before push, so they are covered by the signature like
        // every other parameter.
        cancel.put("reason", "out of stock");
        cancel.put("reason_code", "2007");

        // The cancel arrives as a GET; its reason should reach the OMS as orderCsCancelReason, and
        // the pre-order should end at 9000.
        push(get("/open/meituan/order/cancel"), cancel, secret).andExpect(jsonPath("$.data").value("ok"));

        JSONObject data = JSON.parseObject(omsMessages(oms, "SO_CANCEL", orderCode).get(0).getString("data"));
        assertEquals("out of stock", data.getString("orderCsCancelReason"));
        assertEquals(9000, preOrderStatus());
    }

    @Test
    void aCancelThatDoesNotReachTheOmsIsNotAnsweredOk() throws Exception {
        addOrder(1031);
        // no consumer of the OMS topic takes messages (one a test context)
        List<Consumer> omsConsumers = ConsumerFactoryImpl.getInstance().getConsumers(Destination.topic("odtsOmsProMq"));
        // With the consumers of odtsOmsProMq closed, the cancel is expected to be answered with
        // the send-failure text rather than ok.
        omsConsumers.forEach(Consumer::close);
        try {
            push(get("/open/meituan/order/cancel"), params("order_id", outOrderCode), secret).andExpect(jsonPath("$.data").value("发送MQ失败"));
        } finally {
            // Restarted in finally so that later tests sharing this cached Spring context still
            // have consumers, even when the expectation above fails.
            omsConsumers.forEach(Consumer::start);
        }
    }

    @Test
    void aCancelBeforeTheOrderIsMadeClosesThePreOrder() throws Exception {
        // Only a pre-order exists here, with no so row, and its store_id is a string as in
        // addOrder; the cancel must still close it to 9000.
        jdbc.update("INSERT INTO pre_so (company_id, order_code, out_order_code, sys_source, order_status, store_id) VALUES (1, ?, ?, ?, 1031, ?)",
                orderCode, outOrderCode, MeituanTestData.MEITUAN, String.valueOf(storeId));

        push(get("/open/meituan/order/cancel"), params("order_id", outOrderCode), secret).andExpect(jsonPath("$.data").value("ok"));

        assertEquals(9000, preOrderStatus());
    }

    @Test
    void aPartialRefundAddsAReturnOfTheRefundedFood() throws Exception {
        addOrder(1031);
        // addItem gives the order one line F1/S1: 2 boxes at 10 each, amount 20, all undelivered.
        addItem();
        Map<String, String> refund = refund("part");
        // money 12.5 is more than the food_price of 10. The expected return amount is 12.5, from
        // money and refund_price, not count 1 × price 10.
        refund.put("money", "12.5");
        refund.put("food", "[{\"app_food_code\":\"F1\",\"food_name\":\"milk\",\"sku_id\":\"S1\",\"spec\":\"box\",\"food_price\":10,"
                + "\"count\":1,\"box_num\":0,\"box_price\":0,\"origin_food_price\":10,\"refund_price\":12.5}]");

        push(get("/open/meituan/order/partialReturn"), refund, secret).andExpect(jsonPath("$.data").value("ok"));

        JSONObject soReturn = JSON.parseArray(omsMessages(oms, "SO_RETURN_ADD", orderCode).get(0).getString("data")).getJSONObject(0);
        assertEquals(0, new BigDecimal("12.5").compareTo(soReturn.getBigDecimal("applyReturnAmount")));
        JSONObject item = soReturn.getJSONArray("returnItems").getJSONObject(0);
        // The return line takes count 1 of the 2 ordered, and the 12.5 refund_price as its amount.
        assertEquals(0, BigDecimal.ONE.compareTo(item.getBigDecimal("returnProductItemNum")));
        assertEquals(0, new BigDecimal("12.5").compareTo(item.getBigDecimal("applyReturnAmount")));
    }

    @Test
    void aPartialRefundWithoutItsMoneyIsRefused() throws Exception {
        addOrder(1031);
        Map<String, String> refund = refund("part");
        // No money parameter is sent, and the answer names that missing field.
        refund.put("food", "[]");

        push(get("/open/meituan/order/partialReturn"), refund, secret).andExpect(jsonPath("$.data").value("money is empty"));
    }

    @Test
    void aFullRefundAddsAReturnOfEveryItem() throws Exception {
        addOrder(1031);
        addItem();

        // With notify_type "apply", fullReturn returns the whole order: the so_item line is taken
        // at its full count and amount.
        push(get("/open/meituan/order/fullReturn"), refund("apply"), secret).andExpect(jsonPath("$.data").value("ok"));

        JSONObject soReturn = JSON.parseArray(omsMessages(oms, "SO_RETURN_ADD", orderCode).get(0).getString("data")).getJSONObject(0);
        JSONObject item = soReturn.getJSONArray("returnItems").getJSONObject(0);
        // From addItem, product_item_num 2 and product_item_amount 20 become the return line's
        // count and amount.
        assertEquals(0, new BigDecimal("2").compareTo(item.getBigDecimal("returnProductItemNum")));
        assertEquals(0, new BigDecimal("20").compareTo(item.getBigDecimal("applyReturnAmount")));
    }

    @Test
    void testDataSendsTheOrderToTheOms() throws Exception {
        addOrder(1031);

        Map<String, String> test = params("orderCode", orderCode);
        test.put("app_id", appKey);
        push(get("/open/meituan/order/testData"), test, "wrong").andExpect(jsonPath("$.data").value("签名校验失败"));
        // An unsigned request whose answer is not checked; like the wrongly signed one before it,
        // it is expected to add no TEST_DATA message, as the count of one below requires.
        mvc.perform(get("/open/meituan/order/testData").param("orderCode", orderCode));

        // app_id is in the map, so this request is signed and checked with this app's secret.
        push(get("/open/meituan/order/testData"), test, secret).andExpect(jsonPath("$.data").value("ok"));

        List<JSONObject> sent = omsMessages(oms, "TEST_DATA", orderCode);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getString("data").contains(outOrderCode));
    }

    private org.springframework.test.web.servlet.ResultActions push(MockHttpServletRequestBuilder request, Map<String, String> params,
                                                                    String signSecret) throws Exception {
        // Every parameter is added to the request, and sig is then computed over the same map, so
        // sig is not itself signed. Callers pass LinkedHashMaps, so parameters are added and
        // iterated in the order they were put.
        params.forEach(request::param);
        request.param("sig", MeituanTestData.sign(params, signSecret));
        return mvc.perform(request);
    }

    private static Map<String, String> params(String key, String value) {
        // timestamp goes into every request map and so into every signature.
        Map<String, String> params = new LinkedHashMap<>();
        params.put(key, value);
        params.put("timestamp", "1700000000");
        return params;
    }

    private Map<String, String> refund(String notifyType) {
        // Refund pushes name the order by order_id and carry notify_type, res_type "0" and reason
        // "broken"; partial refunds add money and food.
        Map<String, String> refund = params("order_id", outOrderCode);
        refund.put("notify_type", notifyType);
        refund.put("res_type", "0");
        refund.put("reason", "broken");
        return refund;
    }

    // The order in the OMS tables (so) and its pre-order.
    private void addOrder(int status) {
        // so gets store_id as the long storeId and pre_so gets its string form; both rows share
        // orderCode, outOrderCode and the status.
        jdbc.update("INSERT INTO so (company_id, order_code, out_order_code, sys_source, order_status, store_id) VALUES (1, ?, ?, ?, ?, ?)",
                orderCode, outOrderCode, MeituanTestData.MEITUAN, status, storeId);
        jdbc.update("INSERT INTO pre_so (company_id, order_code, out_order_code, sys_source, order_status, store_id) VALUES (1, ?, ?, ?, ?, ?)",
                orderCode, outOrderCode, MeituanTestData.MEITUAN, status, String.valueOf(storeId));
    }

    private void addItem() {
        // One line with code F1 and third-party code S1: 2 boxes at 10 each, amount 20, 2
        // undelivered. The refund tests expect their numbers from these values.
        jdbc.update("INSERT INTO so_item (company_id, order_code, code, third_merchant_product_code, product_cname, product_item_num,"
                + " product_item_amount, product_price_sale, un_delivery_num, unit) VALUES (1, ?, 'F1', 'S1', 'milk', 2, 20, 10, 2, 'box')", orderCode);
    }

    private int preOrderStatus() {
        // queryForObject fails on zero or several rows, so callers also learn that exactly one
        // pre-order exists for outOrderCode.
        return jdbc.queryForObject("SELECT order_status FROM pre_so WHERE out_order_code = ?", Integer.class, outOrderCode);
    }
}
