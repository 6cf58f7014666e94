package com.calvatro.odts.channel.pop.controller;

import com.calvatro.odts.Async;
import com.calvatro.odts.channel.pop.PopGateway;

import java.util.Map;

import ody.soa.merchant.MerchantCentreStandIn;
import ody.soa.oms.OrderCentreStandIn;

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

import stubs.OmsMessageStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The order events the POP gateway posts to /open/orders (signed forms): a new order becomes a
 * pre-order with its items, a cancel closes it, an audit result saves its prescription at the OMS
 * and an address change rewrites its receiver.
 */
@SpringBootTest
@Transactional
class PopOrderControllerTest {

    /**
     * Package-visible so the refund and cloud tests register stores in the same channel. A created
     * pre_so records it as sys_source.
     */
    static final String CHANNEL = "210003";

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

    /**
     * Platform order id, unique per test instance.
     */
    private final String out = "PO" + System.nanoTime();

    /**
     * Store id from nanoTime. For example, an ending of 12345 gives 5512345, so shop SHOP5512345
     * resolves to it.
     */
    private final long store = 5500000 + System.nanoTime() % 100000;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        MerchantCentreStandIn.Store shop = new MerchantCentreStandIn.Store();
        shop.setStoreId(store);
        shop.setStoreName("store " + store);
        shop.setMerchantId(store);
        shop.setChannelCode(CHANNEL);
        shop.setThirdStoreCode("SHOP" + store);
        merchantCentre.putStore(shop);
    }

    @AfterEach
    void tearDown() {
        merchantCentre.clear();
        orderCentre.clear();
    }

    static String order(String out, String shop, String extra) {
        return "{\"platformOrderId\":\"" + out + "\",\"platformShopId\":\"" + shop + "\",\"orderStatus\":1,\"isRx\":1,\"payment\":1,"
                + "\"payStatus\":1,\"createTime\":\"2024-05-01 10:00:00\",\"paymentTime\":\"2024-05-01 10:01:00\",\"logisticsType\":1,\"isDelivery\":1,"
                + "\"merchantMemo\":\"fragile\"" + extra + ","
                + "\"orderItemList\":[{\"platformSkuId\":\"PS1\",\"merchantSkuId\":\"M1\",\"itemName\":\"tea\",\"price\":10,\"nums\":2,\"productItemSum\":20},"
                + "{\"platformSkuId\":\"PS2\",\"merchantSkuId\":\"M2\",\"itemName\":\"cup\",\"price\":5,\"nums\":1,\"productItemSum\":5}],"
                + "\"orderAmountInfo\":{\"orderAmount\":30,\"goodsAmount\":25,\"payAmount\":30,\"merchantsReducedAmount\":0,\"platformReducedAmount\":0,"
                + "\"merchantsGoodsReducedAmount\":0,\"platformGoodsReducedAmount\":0,\"merchantsFreightReducedAmount\":0,\"platformFreightReducedAmount\":0,"
                + "\"packageMoney\":0,\"freightAmount\":5,\"insuranceClaimsAmount\":0,\"medicareOrderCode\":\"YB0012\"},"
                + "\"shipInfo\":{\"shipName\":\"Li Lei\",\"shipMobile\":\"13800000000\",\"shipAddr\":\"1 Road\",\"province\":\"Hubei\",\"city\":\"Wuhan\",\"area\":\"Hongshan\"}}";
    }

    /**
     * Every caller expects success, so a failed create stops the test here.
     */
    private void create(String extra) throws Exception {
        mvc.perform(PopGateway.event("/open/orders/push/create", order(out, "SHOP" + store, extra)))
                .andExpect(jsonPath("$.success").value(true));
    }

    @Test
    void aNewOrderBecomesAPreOrderWithItsItems() throws Exception {
        create("");
        Map<String, Object> preSo = jdbc.queryForMap("select * from pre_so where out_order_code = ?", out);
        // The shop id SHOP plus store resolves to the registered store, which supplies the channel
        // as sys_source and the store id.
        assertEquals(CHANNEL, preSo.get("sys_source"));
        assertEquals(String.valueOf(store), preSo.get("store_id"));
        assertEquals("Li Lei", preSo.get("recipient_name"));
        assertEquals("fragile", preSo.get("merchant_note"));
        assertEquals(2, jdbc.queryForObject("select count(*) from pre_so_item where out_order_code = ?", Integer.class, out));
        // PS1's line amount comes from productItemSum 20. compareTo ignores scale, so 20 and 20.00
        // match.
        assertEquals(0, new java.math.BigDecimal("20.00").compareTo(jdbc.queryForObject(
                "select product_item_amount from pre_so_item where out_order_code = ? and channel_item_code = 'PS1'", java.math.BigDecimal.class, out)));

        // the same order again changes nothing but the merchant note
        mvc.perform(PopGateway.event("/open/orders/push/create", order(out, "SHOP" + store, "").replace("fragile", "handle with care")))
                .andExpect(jsonPath("$.success").value(true));
        // Still one pre_so row after the repeat, so a second create for the same platform order id
        // adds no order.
        assertEquals(1, jdbc.queryForObject("select count(*) from pre_so where out_order_code = ?", Integer.class, out));
        assertEquals("handle with care", jdbc.queryForObject("select merchant_note from pre_so where out_order_code = ?", String.class, out));
    }

    @Test
    void anOrderWithoutItsIdOrWithABadSignIsRefused() throws Exception {
        // An empty platformOrderId is refused.
        mvc.perform(PopGateway.event("/open/orders/push/create", order("", "SHOP" + store, "")))
                .andExpect(jsonPath("$.success").value(false));
        // Overriding the sign parameter with BAD fails the signature check, and the whole error
        // message, code included, is asserted.
        mvc.perform(PopGateway.event("/open/orders/push/create", order(out, "SHOP" + store, "")).param("sign", "BAD"))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.msg").value("1016001001&sign签名错误!"));
        // Neither refused event left a pre_so row for out.
        assertEquals(0, jdbc.queryForObject("select count(*) from pre_so where out_order_code = ?", Integer.class, out));
    }

    @Test
    void aCancelClosesTheOrder() throws Exception {
        create("");
        // The internal order_code is read first, because the OMS close message names it and not
        // the platform id.
        String orderCode = jdbc.queryForObject("select order_code from pre_so where out_order_code = ?", String.class, out);
        omsMessages.clear();
        mvc.perform(PopGateway.event("/open/orders/push/cancel", "{\"platformOrderId\":\"" + out + "\",\"reason\":\"changed mind\"}"))
                .andExpect(jsonPath("$.success").value(true));
        // The cancel sets the pre_so order_status to 9000.
        assertEquals(9000, jdbc.queryForObject("select order_status from pre_so where out_order_code = ?", Integer.class, out));
        assertTrue(Async.told(omsMessages, orderCode), "the OMS is told to close " + orderCode);

        // A cancel without a reason is refused, and so is a cancel for an unknown order.
        mvc.perform(PopGateway.event("/open/orders/push/cancel", "{\"platformOrderId\":\"" + out + "\"}"))
                .andExpect(jsonPath("$.success").value(false));
        mvc.perform(PopGateway.event("/open/orders/push/cancel", "{\"platformOrderId\":\"NONE" + out + "\",\"reason\":\"x\"}"))
                .andExpect(jsonPath("$.success").value(false));
    }

    @Test
    void anAuditResultSavesThePrescriptionAtTheOms() throws Exception {
        create("");
        mvc.perform(PopGateway.event("/open/orders/push/audit-status", order(out, "SHOP" + store,
                        ",\"prescriptionInfo\":{\"prescription\":\"http://rx/1.png\",\"drugUserName\":\"Han Meimei\",\"drugUserAge\":30}")))
                .andExpect(jsonPath("$.success").value(true));
        assertEquals("Han Meimei", orderCentre.getSavedPrescriptions().get(0).getPatientName());

        // Without prescriptionInfo the event still succeeds but answers with its own message
        // instead of saving anything.
        mvc.perform(PopGateway.event("/open/orders/push/audit-status", order(out, "SHOP" + store, "")))
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.msg").value("处方信息不存在"));
        // A body holding only the order id is refused.
        mvc.perform(PopGateway.event("/open/orders/push/audit-status", "{\"platformOrderId\":\"" + out + "\"}"))
                .andExpect(jsonPath("$.success").value(false));
    }

    @Test
    void anAddressChangeRewritesTheReceiver() throws Exception {
        create("");
        mvc.perform(PopGateway.event("/open/orders/push/address-modify", "{\"platformOrderId\":\"" + out
                        + "\",\"shipName\":\"Han Meimei\",\"shipMobile\":\"13900000000\",\"addressDetail\":\"2 Street\",\"province\":\"Hubei\",\"city\":\"Wuhan\",\"area\":\"Wuchang\"}"))
                .andExpect(jsonPath("$.success").value(true));
        // The change rewrites recipient name, address (from addressDetail) and area on the pre_so.
        Map<String, Object> preSo = jdbc.queryForMap("select recipient_name, recipient_address, recipient_area from pre_so where out_order_code = ?", out);
        assertEquals("Han Meimei", preSo.get("recipient_name"));
        assertEquals("2 Street", preSo.get("recipient_address"));
        assertEquals("Wuchang", preSo.get("recipient_area"));

        // An address change for an unknown order is refused with its own message.
        mvc.perform(PopGateway.event("/open/orders/push/address-modify", "{\"platformOrderId\":\"NONE" + out + "\"}"))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.msg").value("订单不存在"));
    }
}
