package com.calvatro.odts.channel.pop.controller;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.Async;
import com.calvatro.odts.channel.pop.PopGateway;

import java.util.Map;

import ody.soa.merchant.MerchantCentreStandIn;
import ody.soa.oms.OrderCentreStandIn;
import ody.soa.oms.response.DeliveryTrackLogResponse;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

import stubs.HttpStandIn;
import stubs.OmsMessageStandIn;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The after-sale events the POP gateway posts to /open/orders: a refund of a known order becomes a
 * pre-return with its items and its status changes reach the OMS; a part refund of an O2O order is
 * rejected at the gateway; the logistics track comes from the OMS.
 */
@SpringBootTest
@Transactional
class OrderRefundControllerTest {

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private MerchantCentreStandIn merchantCentre;

    @Autowired
    private OrderCentreStandIn orderCentre;

    @Autowired
    private OmsMessageStandIn omsMessages;

    @Autowired
    private HttpStandIn standIn;

    /**
     * Platform order id, unique per test instance. The refund id used throughout is "R" + out.
     */
    private final String out = "RF" + System.nanoTime();

    /**
     * Store id from nanoTime. For example, an ending of 12345 gives 2212345, so shop SHOP2212345
     * resolves to it.
     */
    private final long store = 2200000 + System.nanoTime() % 100000;

    @BeforeEach
    void setUp() throws Exception {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        MerchantCentreStandIn.Store shop = new MerchantCentreStandIn.Store();
        shop.setStoreId(store);
        shop.setChannelCode(PopOrderControllerTest.CHANNEL);
        shop.setThirdStoreCode("SHOP" + store);
        merchantCentre.putStore(shop);
        // Reuses PopOrderControllerTest.order and CHANNEL, so refunds use the same order format
        // and channel as the order tests. The create must succeed, or no refund could find its
        // order.
        mvc.perform(PopGateway.event("/open/orders/push/create", PopOrderControllerTest.order(out, "SHOP" + store, "")))
                .andExpect(jsonPath("$.success").value(true));
    }

    @AfterEach
    void tearDown() {
        merchantCentre.clear();
        orderCentre.clear();
    }

    /**
     * The single item has nums 2 and price 10, and refundAmount is 20. refundTime is the current
     * time, so each call differs. The caller picks refundType and refundStatus, and other tests
     * edit the returned string to drop fields.
     */
    private String refund(String type, int status) {
        return "{\"platformOrderId\":\"" + out + "\",\"platformReqJson\":\"{}\",\"platformRefundId\":\"R" + out + "\",\"refundType\":\"" + type
                + "\",\"refundStatus\":" + status + ",\"refundTime\":" + System.currentTimeMillis() + ",\"isAppeal\":0,\"serviceType\":1,"
                + "\"refundAmount\":20,\"reason\":\"broken\","
                + "\"orderItemList\":[{\"platformSkuId\":\"PS1\",\"merchantSkuId\":\"M1\",\"itemName\":\"tea\",\"nums\":2,\"price\":10}]}";
    }

    @Test
    void aRefundBecomesAPreReturnAndItsAgreementReachesTheOms() throws Exception {
        mvc.perform(PopGateway.event("/open/orders/push/refund", refund("apply", 0)))
                .andExpect(jsonPath("$.success").value(true));
        Map<String, Object> preReturn = jdbc.queryForMap("select * from pre_so_return where out_refund_id = ?", "R" + out);
        assertEquals(out, preReturn.get("out_tid"));
        // This one-line item list with nums 2 gives two pre_so_return_item rows.
        assertEquals(2, jdbc.queryForObject("select count(*) from pre_so_return_item where out_refund_id = ?", Integer.class, "R" + out));

        // Cleared before the agree event so Async.told can only match a message caused by it.
        omsMessages.clear();
        mvc.perform(PopGateway.event("/open/orders/push/refund", refund("agree", 1)))
                .andExpect(jsonPath("$.success").value(true));
        assertTrue(Async.told(omsMessages, "R" + out), "the OMS is told the refund status");
        // The agree event updates the pre-return that apply made, so there is still one row.
        assertEquals(1, jdbc.queryForObject("select count(*) from pre_so_return where out_refund_id = ?", Integer.class, "R" + out));
    }

    @Test
    void refundsOfUnknownOrdersOrTypesAreRefused() throws Exception {
        // Replacing the order id gives a refund for an unknown order. It is refused, yet one
        // pre_so_return_log row records it under that order code.
        mvc.perform(PopGateway.event("/open/orders/push/refund", refund("apply", 0).replace(out + "\",\"platformReqJson", "NONE" + out + "\",\"platformReqJson")))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.msg").value("订单不存在"));
        assertEquals(1, jdbc.queryForObject("select count(*) from pre_so_return_log where out_order_code = ?", Integer.class, "NONE" + out));
        // refundType swap is not handled and is refused with its own message.
        mvc.perform(PopGateway.event("/open/orders/push/refund", refund("swap", 0)))
                .andExpect(jsonPath("$.msg").value("暂不支持此工单状态请求"));
        // Dropping isAppeal makes the event fail even though the order exists.
        mvc.perform(PopGateway.event("/open/orders/push/refund", refund("apply", 0).replace("\"isAppeal\":0,", "")))
                .andExpect(jsonPath("$.success").value(false));
    }

    @Test
    void aPartRefundOfAnO2oOrderIsRejectedAtTheGateway() throws Exception {
        // Remaps the channel to platform MT and source MTS. Under this mapping a part refund is
        // acknowledged with success true while a refund-reject call goes out to the gateway.
        jdbc.update("delete from channel_mapping where channel_code = ?", PopOrderControllerTest.CHANNEL);
        jdbc.update("insert into channel_mapping (channel_code, platform, source) values (?, 'MT', 'MTS')", PopOrderControllerTest.CHANNEL);
        mvc.perform(PopGateway.event("/open/orders/push/part-refund", refund("part", 0)))
                .andExpect(jsonPath("$.success").value(true));
        // The reject call is found by refund id. It names the store id as merchantShopId and
        // carries a fixed reason.
        Map<String, String> form = PopGateway.form(standIn, "orders/refund-reject", "R" + out);
        assertEquals(String.valueOf(store), form.get("merchantShopId"));
        assertEquals("由于药品特殊性，请整单退款并重新下单，谢谢。", JSON.parseObject(form.get("body")).getString("reason"));

        // The regex cuts everything from the orderItemList key to the last "]", leaving a part
        // refund with no items, which is refused with its own message.
        mvc.perform(PopGateway.event("/open/orders/push/part-refund", refund("part", 0).replaceAll(",\"orderItemList\":\\[.*]", "")))
                .andExpect(jsonPath("$.msg").value("部分退款商品信息不能为空"));
    }

    @Test
    void anAgreedPartRefundIsStoredWithItsItemTotal() throws Exception {
        // Under the channel mapping PopOrderControllerTest seeds, an agreed part refund (status 1)
        // is stored. Its item total_fee is 20, nums 2 times price 10, and compareTo ignores scale.
        mvc.perform(PopGateway.event("/open/orders/push/part-refund", refund("part", 1)))
                .andExpect(jsonPath("$.success").value(true));
        assertEquals(0, new java.math.BigDecimal("20").compareTo(jdbc.queryForObject(
                "select total_fee from pre_so_return_item where out_refund_id = ?", java.math.BigDecimal.class, "R" + out)));
    }

    @Test
    void theTestEndpointLogsAReturnEvent() throws Exception {
        // Removes earlier log rows for order 12345 so the counts below see only this test's.
        jdbc.update("delete from pre_so_return_log where out_order_code = '12345'");
        mvc.perform(post("/open/orders/test/add"));
        assertEquals(1, jdbc.queryForObject("select count(*) from pre_so_return_log where out_order_code = '12345' and out_refund_id = '54321'", Integer.class));
        // After the update call there is still one log row for the order, not a second.
        mvc.perform(post("/open/orders/test/update"));
        assertEquals(1, jdbc.queryForObject("select count(*) from pre_so_return_log where out_order_code = '12345'", Integer.class));
    }

    @Test
    void theLogisticsTrackComesFromTheOms() throws Exception {
        DeliveryTrackLogResponse track = new DeliveryTrackLogResponse();
        track.setTrackContent("picked up");
        orderCentre.putDeliveryTrackLog("YT" + out, "YTO", track);
        mvc.perform(PopGateway.event("/open/orders/push/logistics-trace-query", "{\"waybillNumber\":\"YT" + out + "\",\"expressCompanyCode\":\"YTO\"}"))
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].trackContent").value("picked up"));
        // Without expressCompanyCode the query fails even for a known waybill.
        mvc.perform(PopGateway.event("/open/orders/push/logistics-trace-query", "{\"waybillNumber\":\"YT" + out + "\"}"))
                .andExpect(jsonPath("$.success").value(false));
        // a waybill the OMS does not know
        mvc.perform(PopGateway.event("/open/orders/push/logistics-trace-query", "{\"waybillNumber\":\"NO" + out + "\",\"expressCompanyCode\":\"YTO\"}"))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.msg").value("运单不存在"));
    }
}
