package com.calvatro.odts.channel.pop.controller;

import com.calvatro.odts.Async;
import com.calvatro.odts.channel.pop.PopGateway;

import java.math.BigDecimal;
import java.util.Collections;

import ody.soa.merchant.MerchantCentreStandIn;
import ody.soa.oms.OrderCentreStandIn;
import ody.soa.oms.response.GetOrderListResponse;
import ody.soa.oms.response.OrderItemDTO;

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

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The order sync API under /cloud that partner systems call with signed forms: batch creates and
 * cancels, status pushes, batch updates and the paged order query.
 */
@SpringBootTest
@Transactional
class PopCloudOrdersTest {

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
     * Order number, unique per test instance. The failing order in the batch test uses out + "X".
     */
    private final String out = "CO" + System.nanoTime();

    /**
     * Store id from nanoTime. For example, an ending of 12345 gives 4412345.
     */
    private final long store = 4400000 + System.nanoTime() % 100000;

    /**
     * Order flag owned by the store. An order carrying it is accepted, while one carrying "NOFLAG"
     * + store fails.
     */
    private final String flag = "FLAG" + store;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        MerchantCentreStandIn.Store shop = new MerchantCentreStandIn.Store();
        shop.setStoreId(store);
        shop.setStoreName("store " + store);
        shop.setMerchantId(store);
        shop.setMerchantCode("M" + store);
        shop.setChannelCode(PopOrderControllerTest.CHANNEL);
        shop.setThirdStoreCode("SHOP" + store);
        shop.setOrderFlags(Collections.singletonList(flag));
        merchantCentre.putStore(shop);
    }

    @AfterEach
    void tearDown() {
        merchantCentre.clear();
        orderCentre.clear();
    }

    /**
     * Builds one order with two lines, 2 × 10 = 20 and 1 × 5 = 5. orderPrice 25 plus expressPrice
     * 5 gives paymentPrice 30. The caller picks the order number and flag, so one helper serves
     * both good and failing orders.
     */
    private String order(String number, String orderFlag) {
        return "{\"orderNumber\":\"" + number + "\",\"orderFlag\":\"" + orderFlag + "\",\"startTime\":\"2024-05-01 10:00:00\",\"orderStatus\":\"WAIT_SELLER_SEND_GOODS\","
                + "\"payStatus\":\"PAID\",\"payType\":\"ONLINEPAY\",\"prescriptionType\":\"0\",\"paymentTime\":\"2024-05-01 10:01:00\",\"receiver\":\"Li Lei\",\"mobile\":\"13800000000\","
                + "\"province\":\"Hubei\",\"city\":\"Wuhan\",\"county\":\"Hongshan\",\"addressDetail\":\"1 Road\",\"orderPrice\":25,\"expressPrice\":5,\"paymentPrice\":30,"
                + "\"orderDetailList\":[{\"productId\":\"PS1\",\"productOuterId\":\"M1\",\"productName\":\"tea\",\"count\":2,\"unitPrice\":10,\"totalPrice\":20},"
                + "{\"productId\":\"PS2\",\"productOuterId\":\"M2\",\"productName\":\"cup\",\"count\":1,\"unitPrice\":5,\"totalPrice\":5}]}";
    }

    @Test
    void aBatchOfOrdersIsSavedOrderByOrder() throws Exception {
        // One good order and one with an unknown flag. The batch answers code 4003 with one result
        // per order, and marks the second one failure.
        mvc.perform(PopGateway.event("/cloud/orders/push/batch/create", "[" + order(out, flag) + "," + order(out + "X", "NOFLAG" + store) + "]"))
                .andExpect(jsonPath("$.code").value("4003"))
                .andExpect(jsonPath("$.data", hasSize(2)))
                .andExpect(jsonPath("$.data[1].orderNumber").value(out + "X"))
                .andExpect(jsonPath("$.data[1].status").value("failure"));
        // sys_source comes out as PopOrderControllerTest.CHANNEL and store_id as the store's id,
        // both from the store registered with the flag.
        assertEquals(PopOrderControllerTest.CHANNEL, jdbc.queryForObject("select sys_source from pre_so where out_order_code = ?", String.class, out));
        assertEquals(String.valueOf(store), jdbc.queryForObject("select store_id from pre_so where out_order_code = ?", String.class, out));
        assertEquals(2, jdbc.queryForObject("select count(*) from pre_so_item where out_order_code = ?", Integer.class, out));
        // The failed order leaves no pre_so row while the good one was saved, so one bad order
        // does not block the rest of the batch.
        assertEquals(0, jdbc.queryForObject("select count(*) from pre_so where out_order_code = ?", Integer.class, out + "X"));

        // An empty array and an empty body both get code 4000, each with its own message.
        mvc.perform(PopGateway.event("/cloud/orders/push/batch/create", "[]"))
                .andExpect(jsonPath("$.code").value("4000"))
                .andExpect(jsonPath("$.msg").value("订单集合数据转换失败"));
        mvc.perform(PopGateway.event("/cloud/orders/push/batch/create", ""))
                .andExpect(jsonPath("$.code").value("4000"))
                .andExpect(jsonPath("$.msg").value("业务参数body不能为空"));
    }

    @Test
    void anOrderPlacedAfterTheStartTimeOfItsFlagIsSaved() throws Exception {
        // A start-time row for the flag that is earlier than the order's startTime. With it, the
        // batch answers code 0 and stores the order.
        jdbc.update("insert into third_order_start_time (order_flag, start_time) values (?, '2024-01-01 00:00:00')", flag);
        mvc.perform(PopGateway.event("/cloud/orders/push/batch/create", "[" + order(out, flag) + "]"))
                .andExpect(jsonPath("$.code").value("0"));
        assertEquals(1, jdbc.queryForObject("select count(*) from pre_so where out_order_code = ?", Integer.class, out));
    }

    @Test
    void aBatchCancelClosesEachOrderWithItsReason() throws Exception {
        // Seeds an order in the so table with order code "SO" + out and status 1030. The cancel
        // below names it by its platform number, out.
        jdbc.update("insert into so (order_code, out_order_code, sys_source, order_status, company_id) values (?, ?, '210003', 1030, 1)", "SO" + out, out);
        // Cleared so Async.told sees only the cancel's message.
        omsMessages.clear();
        mvc.perform(PopGateway.event("/cloud/orders/push/batch/cancel", "[{\"platformOrderNumber\":\"" + out + "\",\"cancelReason\":\"no stock\",\"orderStatus\":1}]"))
                .andExpect(jsonPath("$.success").value(true));
        // The OMS message names the internal order code, not the platform number.
        assertTrue(Async.told(omsMessages, "SO" + out), "the OMS is told to close the order");

        // A cancel without cancelReason is refused.
        mvc.perform(PopGateway.event("/cloud/orders/push/batch/cancel", "[{\"platformOrderNumber\":\"" + out + "\"}]"))
                .andExpect(jsonPath("$.success").value(false));
        mvc.perform(PopGateway.event("/cloud/orders/push/batch/cancel", "[{\"platformOrderNumber\":\"NONE" + out + "\",\"cancelReason\":\"x\"}]"))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.msg").value("订单:NONE" + out + "不存在"));
    }

    @Test
    void aStatusPushMovesTheOrders() throws Exception {
        // Seeds an order with status 1050 for the status push below.
        jdbc.update("insert into so (order_code, out_order_code, sys_source, order_status, company_id) values (?, ?, '210003', 1050, 1)", "SO" + out, out);
        omsMessages.clear();
        // Status pushes name the internal order code. The answer maps it back to the platform
        // number, with status 1.
        mvc.perform(PopGateway.event("/cloud/push/batch/status", "[{\"orderNumber\":\"SO" + out + "\",\"orderStatus\":4}]"))
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data[0].platformOrderNumber").value(out))
                .andExpect(jsonPath("$.data[0].status").value(1));
        assertTrue(Async.told(omsMessages, "SO" + out), "the OMS is told the new status");

        // An unknown order number is refused, and the message reports that no listed order was
        // found.
        mvc.perform(PopGateway.event("/cloud/push/batch/status", "[{\"orderNumber\":\"NONE" + out + "\",\"orderStatus\":4}]"))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.msg").value("订单号传入错误，存在的订单为:空"));
    }

    @Test
    void batchUpdatesSignOrdersAndRecordCancels() throws Exception {
        // The order must exist as a pre-order before batchUpdateOrders can sign or cancel it.
        mvc.perform(PopGateway.event("/cloud/orders/push/batch/create", "[" + order(out, flag) + "]"))
                .andExpect(jsonPath("$.code").value("0"));
        omsMessages.clear();
        // orderStatus S03 leads to an OMS message naming the order. This endpoint answers with
        // numeric status and code 0.
        mvc.perform(PopGateway.event("/cloud/push/batchUpdateOrders", "[{\"orderFlag\":\"" + flag + "\",\"orderNumber\":\"" + out + "\",\"orderStatus\":\"S03\"}]"))
                .andExpect(jsonPath("$.status").value(0))
                .andExpect(jsonPath("$.code").value(0));
        assertTrue(Async.told(omsMessages, out), "the OMS is told the order is signed");

        // cancelStatus "1" records one pre_so_return for the order with one item row per order
        // line, two here.
        mvc.perform(PopGateway.event("/cloud/push/batchUpdateOrders", "[{\"orderFlag\":\"" + flag + "\",\"orderNumber\":\"" + out + "\",\"cancelStatus\":\"1\"}]"))
                .andExpect(jsonPath("$.code").value(0));
        assertEquals(1, jdbc.queryForObject("select count(*) from pre_so_return where out_tid = ?", Integer.class, out));
        assertEquals(2, jdbc.queryForObject("select count(*) from pre_so_return_item r join pre_so_return h on h.out_refund_id = r.out_refund_id where h.out_tid = ?", Integer.class, out));

        // Without orderFlag the update is refused with status -1.
        mvc.perform(PopGateway.event("/cloud/push/batchUpdateOrders", "[{\"orderNumber\":\"" + out + "\"}]"))
                .andExpect(jsonPath("$.status").value(-1))
                .andExpect(jsonPath("$.msg").value("订单标识不能为空"));
    }

    @Test
    void ordersAreListedFromTheOms() throws Exception {
        OrderItemDTO item = new OrderItemDTO();
        item.setStoreSkuId("1");
        item.setItemName("tea");
        item.setItemQuantity(2);
        item.setUnitPrice(BigDecimal.TEN);
        GetOrderListResponse.OrderBean order = new GetOrderListResponse.OrderBean();
        order.setOrderNumber("SO" + out);
        order.setPlatformOrderNumber(out);
        order.setOrderFlag(flag);
        order.setChannelCode(PopOrderControllerTest.CHANNEL);
        order.setStoreId(store);
        order.setOrderStatus(1060);
        order.setPlaceOrderTime("2024-05-01 10:00:00");
        order.setOrderItemList(Collections.singletonList(item));
        orderCentre.putOrder(order);

        mvc.perform(PopGateway.event("/cloud/query/listOrders", "{\"orderFlag\":\"" + flag + "\",\"pageIndex\":1,\"pageSize\":10}"))
                .andExpect(jsonPath("$.status").value(0))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].platformOrderNumber").value(out))
                .andExpect(jsonPath("$.pagination.total").value(1));

        // the order number and the receiver's mobile filter the list
        GetOrderListResponse.OrderBean other = new GetOrderListResponse.OrderBean();
        // A second order under the same flag with a receiver mobile, so each filter below has two
        // candidates to choose from.
        other.setOrderNumber("SO" + out + "B");
        other.setPlatformOrderNumber(out + "B");
        other.setOrderFlag(flag);
        other.setReceiverMobile("13900000000");
        other.setOrderItemList(Collections.singletonList(item));
        orderCentre.putOrder(other);
        // The orderNumber filter keeps only the first order, although both share the flag.
        mvc.perform(PopGateway.event("/cloud/query/listOrders", "{\"orderFlag\":\"" + flag + "\",\"orderNumber\":\"SO" + out + "\",\"pageIndex\":1,\"pageSize\":10}"))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].platformOrderNumber").value(out));
        // userMobile is matched against receiverMobile, which only the second order has.
        mvc.perform(PopGateway.event("/cloud/query/listOrders", "{\"orderFlag\":\"" + flag + "\",\"userMobile\":\"13900000000\",\"pageIndex\":1,\"pageSize\":10}"))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].platformOrderNumber").value(out + "B"));

        // A query without pageSize is refused with status -1.
        mvc.perform(PopGateway.event("/cloud/query/listOrders", "{\"orderFlag\":\"" + flag + "\",\"pageIndex\":1}"))
                .andExpect(jsonPath("$.status").value(-1))
                .andExpect(jsonPath("$.msg").value("每页数量不能为空"));
    }
}
