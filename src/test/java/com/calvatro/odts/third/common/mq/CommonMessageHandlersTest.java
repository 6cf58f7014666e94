/*
 * Publishes on the price, stock, return-status and order-status topics, then waits with
 * Async.await or until for the handlers' effects in the database or in requests sent to
 * HttpStandIn. System properties switch the behaviour on: per-channel syncPrice and syncStock
 * switches, and the POP_CHANNELS dictionary entry. switchesOff clears them after each test. The
 * class is not transactional, so each test builds its rows with a TopFixture per channel and
 * deletes them in finally. The POP tests also reset the HTTP reply they set and delete the ks_log
 * rows of their code.
 */
package com.calvatro.odts.third.common.mq;

import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.order.oms.enums.OdyReturnStatusEnum;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.po.SoReturnPO;
import com.calvatro.odts.third.taobao.TopFixture;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import stubs.HttpStandIn;

import static com.calvatro.odts.Async.await;
import static com.calvatro.odts.Async.publish;
import static com.calvatro.odts.Async.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The shared handlers of the channels, reached through their topics: price and stock informs
 * reset the push status of the channel items of the store product; return status changes of the
 * channels the dictionary lists, and their order deliveries, go to the POP gateway.
 */
@SpringBootTest
class CommonMessageHandlersTest {

    private static final String TAOBAO = OdtsChannelEnums.TAO_BAO.getChannelCode();

    private static final String TMALL = OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode();

    /**
     * The property read as the dictionary entry that lists the POP channels. Tests set it to a
     * comma-separated list of channel codes.
     */
    private static final String POP_CHANNELS = "odts.dict.ORDER_PUSH_POP_CHANNEL_CODES.order_push_pop_channel_codes";

    private static final String POP_CHANNEL = "210019";

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn httpStandIn;

    @Autowired
    private CommonAfterOrderMessageHandler afterOrderHandler;

    /**
     * Only the path of this URL is used, to build the request paths that HttpStandIn is expected
     * to receive.
     */
    @Value("${api.pop.baseURL}")
    private String popBaseUrl;

    @AfterEach
    void switchesOff() {
        // System properties are shared by the whole JVM, so a switch left set would change the
        // handlers' behaviour in later tests.
        System.clearProperty("odts.switch." + TAOBAO + ".syncPrice");
        System.clearProperty("odts.switch." + TMALL + ".syncStock");
        System.clearProperty(POP_CHANNELS);
    }

    @Test
    void priceAndStockInformsMakeTheItemsOfTheStoreProductWaitForAPush() throws Exception {
        // Only the Taobao price switch and the Tmall stock switch are on, so each inform should
        // reset only its own status pair.
        System.setProperty("odts.switch." + TAOBAO + ".syncPrice", "true");
        System.setProperty("odts.switch." + TMALL + ".syncStock", "true");
        TopFixture taobao = new TopFixture(jdbc, TAOBAO);
        TopFixture tmall = new TopFixture(jdbc, TMALL);
        try {
            // item and tmallItem both use store product 501 but belong to different channels.
            // skuItem uses 502 but gets a channel sku carrying 501. other uses 503, so neither
            // inform should touch it.
            long item = pushed(taobao, "1001", 501L);
            long skuItem = pushed(taobao, "1002", 502L);
            // The channel sku row carries 501, so the price inform for 501 is expected to reach
            // skuItem through its sku even though the item's own store_mp_id is 502.
            taobao.channelSku(skuItem, "1002", "2002", 501L, "P-A1");
            long other = pushed(taobao, "1003", 503L);
            long tmallItem = pushed(tmall, "1001", 501L);

            PriceInformChannelDTO price = new PriceInformChannelDTO();
            price.setChannelCode(TAOBAO);
            price.setCompanyId(TopFixture.COMPANY_ID);
            price.setStoreId(taobao.storeId);
            price.setItemId(501L);
            publish(MqProduceTopicEnum.PRICE_SYNC_ODTS_PRO_MQ, price);
            StockInformChannelDTO stock = new StockInformChannelDTO();
            stock.setChannelCode(TMALL);
            stock.setCompanyId(TopFixture.COMPANY_ID);
            stock.setStoreId(tmall.storeId);
            stock.setItemId(501L);
            publish(MqProduceTopicEnum.STOCK_INFORM_CHANNEL_PRO_MQ, stock);

            // The list follows the columns of status(): the price status is reset to 0 with no
            // remark, while the stock pair keeps its pushed values.
            List<Object> waiting = Arrays.asList(0, null, 1, "old");
            assertEquals(waiting, await(() -> status(item), waiting));
            assertEquals(waiting, await(() -> status(skuItem), waiting));
            // Read without waiting: by now the other items have changed, so an unchanged row shows
            // the inform skipped store product 503.
            assertEquals(Arrays.asList(1, "old", 1, "old"), status(other));
            // Tmall gets only the stock reset, because only its syncStock switch is on.
            assertEquals(Arrays.asList(1, "old", 0, null), await(() -> status(tmallItem), Arrays.asList(1, "old", 0, null)));
        } finally {
            taobao.delete();
            tmall.delete();
        }
    }

    // A channel item whose price and stock were pushed.
    private long pushed(TopFixture shop, String itemId, Long storeMpId) {
        long id = shop.channelItem(itemId, storeMpId, "P" + storeMpId, null);
        // Both pairs start at 1 with the remark 'old', so a reset shows up as 0 and null.
        jdbc.update("UPDATE channel_item SET price_auto_push_status = 1, stock_auto_push_status = 1, price_push_error_remark = 'old', "
                + "stock_push_error_remark = 'old' WHERE id = ?", id);
        return id;
    }

    private List<Object> status(long id) {
        return jdbc.queryForObject("SELECT price_auto_push_status, price_push_error_remark, stock_auto_push_status, stock_push_error_remark "
                + "FROM channel_item WHERE id = ?", (rs, n) -> Arrays.asList(rs.getObject(1), rs.getObject(2), rs.getObject(3), rs.getObject(4)), id);
    }

    @Test
    void aReturnIsNotPushedWhileTheDictionaryListsNoChannel() {
        SoReturnPO soReturn = new SoReturnPO();
        soReturn.setSysSource(POP_CHANNEL);
        // No POP_CHANNELS value is set, because switchesOff cleared it. tryHandle is called
        // directly with a null message and must return false for POP_CHANNEL.
        assertFalse(afterOrderHandler.tryHandle(null, new OrderReturnStatusChangeNotifyInputDTO(), soReturn));
    }

    @Test
    void returnToAuditIsPushedToPopForTheChannelsOfTheDictionary() throws Exception {
        // POP_CHANNEL is the second entry of the list, so the test checks that the whole list is
        // matched, not just the first code.
        System.setProperty(POP_CHANNELS, "210011," + POP_CHANNEL);
        String code = "RT" + System.nanoTime();
        TopFixture shop = new TopFixture(jdbc, POP_CHANNEL);
        String path = URI.create(popBaseUrl).getPath() + "/order/push-refund";
        // The reply gives the platform refund id "P" + code, which the handler is expected to
        // store as out_return_code.
        httpStandIn.answer(path, "{\"code\":0,\"status\":0,\"data\":{\"platformRefundId\":\"P" + code + "\"}}");
        try {
            shop.insert("INSERT INTO channel_mapping (channel_code, platform, source) VALUES (?, 'TEST', 'odts')", POP_CHANNEL);
            // The order carries the out order code "T" + code, which is how the sent refund
            // request is found in the request log.
            shop.insert("INSERT INTO so (order_code, out_order_code, store_id, sys_source, is_deleted) VALUES (?, ?, ?, ?, 0)",
                    "SO" + code, "T" + code, shop.storeId, POP_CHANNEL);
            shop.insert("INSERT INTO so_return (return_code, order_code, sys_source, store_id, type, return_reason, create_time) VALUES (?, ?, ?, ?, 1, 'r1', NOW())",
                    code, "SO" + code, POP_CHANNEL, shop.storeId);
            OrderReturnStatusChangeNotifyInputDTO notify = new OrderReturnStatusChangeNotifyInputDTO();
            notify.setReturnCode(code);
            notify.setOrderCode("SO" + code);
            notify.setOperate(1);
            notify.setReturnStatus(OdyReturnStatusEnum.RETURN_STATUS_TO_AUDIT.getStatus());
            notify.setApplyReturnAmount(new BigDecimal("9.90"));
            notify.setSoItemReturnNum(Collections.singletonMap(11L, BigDecimal.ONE));
            notify.setCompanyId(TopFixture.COMPANY_ID);

            publish(MqProduceTopicEnum.RETURN_STATUS_CHANGE, notify);

            // out_return_code changes only after the POP reply is handled, so the value is
            // awaited. A ks_log row for the return with res_code 0 is also expected.
            assertEquals("P" + code, await(() -> jdbc.queryForObject("SELECT out_return_code FROM so_return WHERE return_code = ?", String.class, code), "P" + code));
            HttpStandIn.Request sent = httpStandIn.getRequests().stream().filter(r -> r.getBody().contains("T" + code)).findFirst().orElseThrow(AssertionError::new);
            assertEquals(path, sent.getPath());
            assertEquals(0, (int) await(() -> jdbc.queryForObject("SELECT MIN(res_code) FROM ks_log WHERE business_code = ?", Integer.class, code), 0));
        } finally {
            // Puts back HttpStandIn.SUCCESS so later requests to this path do not get this test's
            // refund id.
            httpStandIn.answer(path, HttpStandIn.SUCCESS);
            jdbc.update("DELETE FROM ks_log WHERE business_code = ?", code);
            shop.delete();
        }
    }

    @Test
    void aNewReturnKeepsThePlatformRefundIdOfTheOtherReturnsOfTheOrder() throws Exception {
        System.setProperty(POP_CHANNELS, POP_CHANNEL);
        String code = "RT" + System.nanoTime();
        TopFixture shop = new TopFixture(jdbc, POP_CHANNEL);
        String path = URI.create(popBaseUrl).getPath() + "/order/push-refund";
        httpStandIn.answer(path, "{\"code\":0,\"status\":0,\"data\":{\"platformRefundId\":\"P" + code + "\"}}");
        try {
            shop.insert("INSERT INTO channel_mapping (channel_code, platform, source) VALUES (?, 'TEST', 'odts')", POP_CHANNEL);
            shop.insert("INSERT INTO so (order_code, out_order_code, store_id, sys_source, is_deleted) VALUES (?, ?, ?, ?, 0)",
                    "SO" + code, "T" + code, shop.storeId, POP_CHANNEL);
            // An earlier return of the same order already holds 'P-1'. Storing the new refund id
            // must not overwrite it.
            shop.insert("INSERT INTO so_return (return_code, order_code, out_return_code, sys_source, store_id, type, create_time) VALUES (?, ?, 'P-1', ?, ?, 1, NOW())",
                    code + "-1", "SO" + code, POP_CHANNEL, shop.storeId);
            shop.insert("INSERT INTO so_return (return_code, order_code, sys_source, store_id, type, return_reason, create_time) VALUES (?, ?, ?, ?, 1, 'r1', NOW())",
                    code, "SO" + code, POP_CHANNEL, shop.storeId);
            OrderReturnStatusChangeNotifyInputDTO notify = new OrderReturnStatusChangeNotifyInputDTO();
            notify.setReturnCode(code);
            notify.setOrderCode("SO" + code);
            notify.setOperate(1);
            notify.setReturnStatus(OdyReturnStatusEnum.RETURN_STATUS_TO_AUDIT.getStatus());
            notify.setSoItemReturnNum(Collections.singletonMap(11L, BigDecimal.ONE));
            notify.setCompanyId(TopFixture.COMPANY_ID);

            publish(MqProduceTopicEnum.RETURN_STATUS_CHANGE, notify);

            assertEquals("P" + code, await(() -> jdbc.queryForObject("SELECT out_return_code FROM so_return WHERE return_code = ?", String.class, code), "P" + code));
            assertEquals("P-1", jdbc.queryForObject("SELECT out_return_code FROM so_return WHERE return_code = ?", String.class, code + "-1"));
        } finally {
            httpStandIn.answer(path, HttpStandIn.SUCCESS);
            jdbc.update("DELETE FROM ks_log WHERE business_code = ?", code);
            shop.delete();
        }
    }

    @Test
    void orderDeliveredIsPushedToPopForTheChannelsOfTheDictionary() throws Exception {
        System.setProperty(POP_CHANNELS, "210011," + POP_CHANNEL);
        String code = "SO" + System.nanoTime();
        TopFixture shop = new TopFixture(jdbc, POP_CHANNEL);
        try {
            shop.insert("INSERT INTO channel_mapping (channel_code, platform, source) VALUES (?, 'TEST', 'odts')", POP_CHANNEL);
            // Status 1060 is the order's status in the database, and the package carries the
            // tracking number "YT" + code that the pushed request must contain.
            shop.insert("INSERT INTO so (order_code, out_order_code, order_status, store_id, sys_source, is_deleted) VALUES (?, ?, 1060, ?, ?, 0)",
                    code, "T" + code, shop.storeId, POP_CHANNEL);
            shop.insert("INSERT INTO so_package (order_code, out_order_code, delivery_company_id, delivery_express_nbr, is_deleted) VALUES (?, ?, 'yto', ?, 0)",
                    code, "T" + code, "YT" + code);
            OrderStatusChangeNotifyInputDTO notify = new OrderStatusChangeNotifyInputDTO();
            notify.setOrderCode(code);
            notify.setOrderStatus(OrderStatus.DELIVERED.getCode());
            notify.setOperate(OrderStatus.DELIVERED.getOperate());
            notify.setCompanyId(TopFixture.COMPANY_ID);

            publish(MqProduceTopicEnum.ORDER_STATUS_CHANGE, notify);

            // until polls until a request body contains the tracking number. It gives null if none
            // arrives in time, and the assertNotNull below then fails with a message.
            HttpStandIn.Request sent = until(() -> httpStandIn.getRequests().stream().filter(r -> r.getBody().contains("YT" + code)).findFirst()
                    .orElse(null), Objects::nonNull);
            assertNotNull(sent, "nothing pushed to POP");
            // A delivery goes to a different POP path from refunds, under the same base URL path.
            assertEquals(URI.create(popBaseUrl).getPath() + "/orders/logistics/sync", sent.getPath());
        } finally {
            shop.delete();
        }
    }
}
