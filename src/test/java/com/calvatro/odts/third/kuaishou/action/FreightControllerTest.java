package com.calvatro.odts.third.kuaishou.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.PopGateway;

import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

/**
 * The Kuaishou endpoints (/order/kuaishou): orders and their statuses are pushed to the POP
 * gateway and prescriptions to the prescription centre (both the HTTP stand-in), each call logged
 * in ks_log; logged calls are sent again.
 */
@SpringBootTest
@Transactional
class FreightControllerTest {

    /**
     * Order code unique per run, taken from the clock, so that the body filter in calls() sees
     * only this test's requests.
     */
    private final String orderCode = "KS" + System.nanoTime();

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    private ProductCentreStandIn productCentre;

    @Value("${stubs.http.port}")
    private int port;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // An order amount of 50 plus a delivery fee of 8 gives the payAmount 58 asserted in the
        // push test; the address and longitude reappear in shipInfo.
        jdbc.update("insert into so (company_id, order_code, out_order_code, sys_source, order_status, order_payment_status, store_id,"
                + " order_amount, product_amount, order_delivery_fee, third_user_id, good_receiver_address, good_receiver_lat, good_receiver_lng)"
                + " values (1, ?, ?, '210018', 1010, 1, 501, 50, 50, 8, 'user-1', 'road 1', '30.5', '114.3')", orderCode, "OUT" + orderCode);
        // Prescription id "RX" plus the order code, expected back as jztClaimNo in the
        // prescription update.
        jdbc.update("insert into so_order_rx (company_id, order_code, prescription_id) values (1, ?, ?)", orderCode, "RX" + orderCode);
    }

    @Test
    void anOrderIsPushedToPopOnce() throws Exception {
        long mpId = System.nanoTime() % 1000000000L;
        // Two units at 25 make up the order's product amount of 50.
        jdbc.update("insert into so_item (company_id, order_code, store_mp_id, product_cname, product_item_num, product_price_original,"
                + " product_price_sale) values (1, ?, ?, 'drug', 2, 25, 25)", orderCode, mpId);
        MerchantProductListMerchantProductByPageResponse product = new MerchantProductListMerchantProductByPageResponse();
        product.setMpId(mpId);
        product.setCode("MP" + mpId);
        // Store 501 matches the order's store_id; the product code "MP" plus mpId is expected as
        // the item's merchantSkuId.
        productCentre.putMerchantProduct(7L, 501L, product);
        // The prescriptionNo in this answer is expected in the push as outPrescriptionCode.
        standIn.answer("/prescriptionCenter/getPrescription", "{\"code\":200,\"data\":{\"prescriptionNo\":\"PNO-" + orderCode + "\"}}");

        mvc.perform(get("/order/kuaishou/pushPOPOrder").param("orderCode", orderCode)).andExpect(content().string("true"));
        mvc.perform(get("/order/kuaishou/pushPOPOrder").param("orderCode", orderCode)).andExpect(content().string("false"));

        List<Map<String, String>> pushes = popCalls("/order/push-order");
        assertEquals(1, pushes.size());
        assertEquals("KSJK", pushes.get(0).get("platform"));
        JSONObject body = JSON.parseObject(pushes.get(0).get("body"));
        assertEquals("PNO-" + orderCode, body.getString("outPrescriptionCode"));
        // compareTo ignores the scale, so 58 and 58.00 both pass.
        assertEquals(0, body.getJSONObject("orderAmountInfo").getBigDecimal("payAmount").compareTo(new java.math.BigDecimal("58")));
        assertEquals("MP" + mpId, body.getJSONArray("orderItemList").getJSONObject(0).getString("merchantSkuId"));
        assertEquals("road 1", body.getJSONObject("shipInfo").getString("shipAddr"));
        assertEquals("114.3", body.getJSONObject("shipInfo").getString("shipLng"));
        // Two ks_log rows for the order, one with res_code 0 and one with 1; sorting fixes the
        // list order.
        assertEquals(Arrays.asList(0, 1), jdbc.queryForList("select res_code from ks_log where business_code = ? order by res_code",
                Integer.class, orderCode));
    }

    @Test
    void aPaidOrderUpdatesItsPrescriptionAndItsStatusOnPop() throws Exception {
        // Operate 20 with status 1020 is expected to update the prescription as paid
        // (paymentStatus "1") and to push POP status 2.
        mvc.perform(post("/order/kuaishou/pushPOPOrderSttus").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"orderCode\":\"" + orderCode + "\",\"operate\":20,\"orderStatus\":1020,\"sysSource\":\"210018\"}"))
                .andExpect(content().string("true"));

        JSONObject prescription = JSON.parseObject(calls("/prescriptionCenter/updatePrescription").get(0).getBody());
        assertEquals("RX" + orderCode, prescription.getString("jztClaimNo"));
        assertEquals("1", prescription.getString("paymentStatus"));
        List<Map<String, String>> statuses = popCalls("/order/push-status");
        assertEquals(1, statuses.size());
        assertEquals(2, JSON.parseObject(statuses.get(0).get("body")).getIntValue("status"));
        // Two logged calls for the order, both with res_code 0.
        assertEquals(Arrays.asList(0, 0), jdbc.queryForList("select res_code from ks_log where business_code = ?", Integer.class, orderCode));
    }

    @Test
    void loggedCallsAreSentAgain() throws Exception {
        String path = "/pop/order/push-order";
        Map<String, Object> pushed = new HashMap<>();
        pushed.put("url", "http://127.0.0.1:" + port + path);
        pushed.put("parameters", Collections.singletonMap("orderId", orderCode));
        jdbc.update("insert into ks_log (company_id, business_code, server_path, req_msg, rep_msg, res_code) values (1, ?, ?, ?, ?, 1)",
                orderCode, pushed.get("url"), JSON.toJSONString(pushed), "{\"code\":\"1\",\"msg\":\"busy\"}");
        Long logId = jdbc.queryForObject("select id from ks_log where business_code = ?", Long.class, orderCode);
        mvc.perform(get("/order/kuaishou/pushPOPOrderByLog").param("ksLogId", String.valueOf(logId)))
                .andExpect(content().string(HttpStandIn.SUCCESS));
        assertEquals(orderCode, popCalls("/order/push-order").get(0).get("orderId"));
        assertEquals(0, jdbc.queryForObject("select res_code from ks_log where business_code = ?", Integer.class, orderCode));

        Map<String, Object> request = new HashMap<>();
        request.put("url", "http://127.0.0.1:" + port + "/pop/order/push-status");
        request.put("parameters", Collections.singletonMap("orderId", orderCode + "-again"));
        // A second failed row with create_time now and no rep_msg, under its own business code so
        // that it is found apart from the first.
        jdbc.update("insert into ks_log (company_id, business_code, server_path, req_msg, res_code, create_time) values (1, ?, ?, ?, 1, now())",
                orderCode + "-again", request.get("url"), JSON.toJSONString(request));
        // The compensation endpoint answers "complete"; the row is then expected to have been
        // resent with its parameters and to have res_code 0.
        mvc.perform(post("/order/kuaishou/compensateByLog").content("{\"value\":-1,\"TimeUnit\":\"HOURS\"}"))
                .andExpect(content().string("complete"));
        assertEquals(orderCode + "-again", popCalls("/order/push-status").get(0).get("orderId"));
        assertEquals(0, jdbc.queryForObject("select res_code from ks_log where business_code = ?", Integer.class, orderCode + "-again"));
    }

    private List<HttpStandIn.Request> calls(String path) {
        // Matches by path suffix, so any host or prefix passes, and by body content, so only
        // requests about this order count.
        return standIn.getRequests().stream().filter(r -> r.getPath().endsWith(path) && r.getBody().contains(orderCode))
                .collect(Collectors.toList());
    }

    // The form parameters of the POP calls on that path about this order.
    private List<Map<String, String>> popCalls(String path) {
        return calls(path).stream().map(r -> PopGateway.form(r.getBody())).collect(Collectors.toList());
    }
}
