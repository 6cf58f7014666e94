package com.calvatro.odts.third.jddj.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.Async;
import com.calvatro.odts.third.jddj.JddjStore;
import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;
import com.google.common.collect.ImmutableMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import stubs.HttpStandIn;
import stubs.OmsMessageStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The JD Daojia order and after-sale pushes (/djsw): signed forms of a store of the test's own,
 * the JD Daojia API answered by the HTTP stand-in, order writes to pre_so or to the OMS stand-in.
 */
@SpringBootTest
@Transactional
class JddjOrderControllerTest {

    /**
     * A fresh value per test instance, normally 6600000 to 6699999, used as application,
     * authorisation, merchant and store id.
     */
    private final long id = 6600000 + System.nanoTime() % 100000;

    private final String order = "D" + id;

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    private OmsMessageStandIn oms;

    @Value("${stubs.http.port}")
    private int port;

    @BeforeEach
    void store() {
        // Built on the full web context for each test, so the posts reach the program's own
        // controllers.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        standIn.clear();
        oms.clear();
        JddjStore.add(jdbc, id, "http://127.0.0.1:" + port);
    }

    @Test
    void aNewOrderIsFetchedAndStoredAsPreOrder() throws Exception {
        // The queued order answer is in cents: skuCount 2 at skuJdPrice 1250 makes orderTotalMoney
        // 2500, expected back as 25.00, and the fee fields 300, 200 and 400 are expected in
        // ext_info as 3, 2 and 4.
        standIn.answer("/djapi/order/es/query", envelope(ImmutableMap.of("totalCount", 1, "resultList", Collections.singletonList(
                ImmutableMap.builder().put("orgCode", "ORG").put("buyerFullName", "buyer").put("orderPayType", 4)
                        .put("orderTotalMoney", 2500).put("orderFreightMoney", 100).put("packagingMoney", 50).put("orderBuyerPayableMoney", 2650)
                        .put("localDeliveryMoney", 300).put("merchantPaymentDistanceFreightMoney", 200).put("orderReceivableFreight", 400)
                        .put("product", Collections.singletonList(ImmutableMap.of("skuId", 1001, "skuIdIsv", "P-1", "skuName", "apple",
                                "skuCount", 2, "skuJdPrice", 1250))).build()))));

        // The push carries only billId, statusId and timestamp, so every order value checked below
        // comes from the queued query answer.
        push("/djsw/newOrder", bill("32000")).andExpect(jsonPath("$.code").value("0"));

        Map<String, Object> preSo = jdbc.queryForMap("select * from pre_so where out_order_code = ?", order);
        // store_id is read back as text, and merchant_code and recipient_name come from orgCode
        // and buyerFullName.
        assertEquals(Arrays.asList("210004", 1030, String.valueOf(id), "ORG", "buyer"), Arrays.asList(preSo.get("sys_source"),
                preSo.get("order_status"), preSo.get("store_id"), preSo.get("merchant_code"), preSo.get("recipient_name")));
        // compareTo ignores scale, so 25, 25.0 and 25.00 all pass.
        assertEquals(0, new BigDecimal("25.00").compareTo((BigDecimal) preSo.get("product_amount")));
        assertEquals(0, new BigDecimal("25.00").compareTo((BigDecimal) preSo.get("order_payment_confirm_amount")));
        JSONObject extInfo = JSON.parseObject((String) preSo.get("ext_info"));
        // stripTrailingZeros followed by toPlainString turns 3.00 into "3", so the check holds
        // whatever scale ext_info keeps.
        assertEquals(Arrays.asList("3", "2", "4"), Arrays.asList(extInfo.getBigDecimal("localDeliveryMoney").stripTrailingZeros().toPlainString(),
                extInfo.getBigDecimal("merchantPaymentDistanceFreightMoney").stripTrailingZeros().toPlainString(),
                extInfo.getBigDecimal("orderReceivableFreight").stripTrailingZeros().toPlainString()));
        Map<String, Object> item = jdbc.queryForMap("select * from pre_so_item where out_order_code = ?", order);
        assertEquals(Arrays.asList("1001", "P-1"), Arrays.asList(item.get("channel_item_code"), item.get("product_code")));
        assertEquals(0, new BigDecimal("25.00").compareTo((BigDecimal) item.get("product_item_amount")));
        HttpStandIn.Request query = sent("/djapi/order/es/query");
        // The outgoing query is itself a signed form carrying the store's app key.
        assertTrue(query.getBody().contains("app_key=dj" + id) && query.getBody().contains("sign="));
    }

    @Test
    void aPushWithABadSignOrAMissingFieldIsRefused() throws Exception {
        // Three refusals follow: a wrong sign, a properly signed param without statusId, and no
        // sign at all; each still answers HTTP 200, with code "-1".
        JddjBaseRequestDTO request = bill("32000");
        request.setSign("BAD");
        push("/djsw/newOrder", request).andExpect(jsonPath("$.code").value("-1"));
        JddjBaseRequestDTO noStatus = request(JSON.toJSONString(ImmutableMap.of("billId", order)));
        push("/djsw/newOrder", noStatus).andExpect(jsonPath("$.code").value("-1"));
        JddjBaseRequestDTO noSign = bill("32000");
        noSign.setSign(null);
        push("/djsw/newOrder", noSign).andExpect(jsonPath("$.code").value("-1"));

        // A refused push must neither write a pre_so row nor call the JD Daojia API.
        assertEquals(0, jdbc.queryForObject("select count(*) from pre_so where out_order_code = ?", Integer.class, order));
        assertTrue(standIn.getRequests().isEmpty());
    }

    @Test
    void aCancelRequestCancelsAnUndeliveredOrderAndAgrees() throws Exception {
        // The so row the cancel applies to, at status 1030.
        jdbc.update("insert into so (order_code, out_order_code, sys_source, order_status, store_id, company_id) values (?, ?, '210004', 1030, ?, 1)",
                "SO" + id, order, id);
        String param = JSON.toJSONString(ImmutableMap.of("billId", order, "statusId", "20030", "remark", "user asks", "timestamp", "2024-01-01 10:00:00"));
        // jd_param_json is URL-encoded twice here, and the push must still be accepted with code
        // "0".
        push("/djsw/applyCancelOrder", request(URLEncoder.encode(URLEncoder.encode(param, "UTF-8"), "UTF-8")))
                .andExpect(jsonPath("$.code").value("0"));

        JSONObject cancel = omsMessage("SO_CANCEL", "SO" + id);
        assertEquals(9000, JSON.parseObject(cancel.getString("data")).getIntValue("orderStatus"));
        JSONObject agreed = JddjStore.jdParam(sent("/djapi/ocs/orderCancelOperate").getBody());
        assertEquals(Arrays.asList(order, true), Arrays.asList(agreed.getString("orderId"), agreed.getBoolean("isAgreed")));
    }

    @Test
    void aUserCancelClosesThePreOrder() throws Exception {
        // Only a pre_so row exists, and the user cancel with statusId 20020 must take it to 9000.
        jdbc.update("insert into pre_so (out_order_code, sys_source, order_status, company_id) values (?, '210004', 1030, 1)", order);
        JddjBaseRequestDTO request = request(JSON.toJSONString(ImmutableMap.of("billId", order, "statusId", "20020", "timestamp", "2024-01-01 10:00:00")));

        push("/djsw/userCancelOrder", request).andExpect(jsonPath("$.code").value("0"));

        assertEquals(9000, jdbc.queryForObject("select order_status from pre_so where out_order_code = ?", Integer.class, order));
    }

    @Test
    void aNewAfterSaleBillBecomesAnOmsReturn() throws Exception {
        jdbc.update("insert into so (order_code, out_order_code, sys_source, order_status, store_id, company_id) values (?, ?, '210004', 1060, ?, 1)",
                "SO" + id, order, id);
        // The so_item id is the test id, so the return item's soItemId can be checked against it;
        // both the so_item and the after-sale line carry product code P-1.
        jdbc.update("insert into so_item (id, order_code, code, company_id) values (?, ?, 'P-1', 1)", id, "SO" + id);
        // afsMoney 1250 for one unit is expected back as applyReturnAmount 12.50.
        standIn.answer("/djapi/afs/getAfsService", envelope(ImmutableMap.of("orderId", order, "applyDeal", 40, "questionTypeCid", 201,
                "questionDesc", "broken", "afsDetailList", Collections.singletonList(ImmutableMap.of("skuIdIsv", "P-1", "wareName", "apple",
                        "skuCount", 1, "afsMoney", 1250)))));

        push("/djsw/newApplyAfterSaleBill", request(JSON.toJSONString(ImmutableMap.of("billId", "AFS" + id, "statusId", "10"))))
                .andExpect(jsonPath("$.code").value("0"));

        // SO_RETURN_ADD data is a JSON array in text form; its first return links the program's
        // order code to the after-sale bill and has type 3.
        JSONObject added = JSON.parseArray(omsMessage("SO_RETURN_ADD", "AFS" + id).getString("data")).getJSONObject(0);
        assertEquals(Arrays.asList("SO" + id, "AFS" + id, 3), Arrays.asList(added.getString("orderCode"), added.getString("outReturnCode"),
                added.getInteger("type")));
        JSONObject item = added.getJSONArray("returnItems").getJSONObject(0);
        assertEquals(Arrays.asList(id, 0), Arrays.asList(item.getLong("soItemId"), new BigDecimal("12.50").compareTo(item.getBigDecimal("applyReturnAmount"))));
    }

    @Test
    void anAfterSaleStatusClosesOrCompletesTheReturn() throws Exception {
        // A return at 4010 whose id is the test id; the update message is looked up by that id in
        // text form.
        jdbc.update("insert into so_return (id, out_return_code, sys_source, return_status, company_id) values (?, ?, '210004', 4010, 1)", id, "AFS" + id);

        push("/djsw/afterSaleBillStatus", request(JSON.toJSONString(ImmutableMap.of("billId", "AFS" + id, "statusId", "50"))))
                .andExpect(jsonPath("$.code").value("0"));
        // The newAfterSaleBill push with statusId 20 gets an empty body rather than a JSON code.
        push("/djsw/newAfterSaleBill", request(JSON.toJSONString(ImmutableMap.of("billId", "AFS" + id, "statusId", "20"))))
                .andExpect(status().isOk()).andExpect(content().string(""));

        JSONObject update = omsMessage("SO_RETURN_UPDATE", String.valueOf(id));
        // returnStatus 9000 is expected in the data of the first update message found.
        assertEquals(9000, JSON.parseObject(update.getString("data")).getIntValue("returnStatus"));
    }

    /**
     * Checks only for HTTP 200 because refusals also come back as 200; each caller checks the JSON
     * code itself.
     */
    private org.springframework.test.web.servlet.ResultActions push(String path, JddjBaseRequestDTO request) throws Exception {
        return mvc.perform(post(path).params(JddjStore.form(request))).andExpect(status().isOk());
    }

    private JddjBaseRequestDTO bill(String statusId) {
        // Every bill uses the same fixed timestamp and this test's order code, so only the status
        // varies.
        return request(JSON.toJSONString(ImmutableMap.of("billId", order, "statusId", statusId, "timestamp", "2024-01-01 10:00:00")));
    }

    private JddjBaseRequestDTO request(String jdParamJson) {
        return JddjStore.push(id, jdParamJson);
    }

    /** The JD Daojia answer with this result: code "0", data the inner answer as JSON text. */
    private static String envelope(Object result) {
        // The answer has two levels of JSON text: the outer data holds the inner answer as a
        // string, and the inner result is a string too.
        return JSON.toJSONString(ImmutableMap.of("code", "0", "msg", "success", "data",
                JSON.toJSONString(ImmutableMap.of("code", "0", "msg", "success", "result", JSON.toJSONString(result)))));
    }

    private HttpStandIn.Request sent(String path) {
        // Looks once, without waiting, and fails with AssertionError when no request went to the
        // path.
        return standIn.getRequests().stream().filter(r -> r.getPath().equals(path)).findFirst().orElseThrow(AssertionError::new);
    }

    /** The OdtsMessage of this type whose data holds the text, waited for up to 10 s. */
    private JSONObject omsMessage(String type, String text) throws Exception {
        // Async.omsMessages does the waiting, and only the first match is used.
        return Async.omsMessages(oms, type, text).get(0);
    }
}
