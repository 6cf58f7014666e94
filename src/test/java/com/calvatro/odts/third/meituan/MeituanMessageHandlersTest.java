/*
 * Drives the Meituan message handlers end to end. Each test writes rows with JdbcTemplate and
 * records in MeituanPlatform, publishes one DTO on a topic, then checks the effect on
 * MeituanPlatform or in the database. setUp gives every test its own auth, store mapping,
 * MeituanPlatform app and a store holding item F1 with SKU S1 at 5.00, all keyed by storeId.
 * tearDown deletes what the tests insert by the same keys. The handlers' work is read through
 * await, with a fixed pause only where nothing should change.
 */
package com.calvatro.odts.third.meituan;

import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.sankuai.meituan.waimai.opensdk.vo.RetailParam;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuParam;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import stubs.MeituanPlatform;

import static com.calvatro.odts.Async.await;
import static com.calvatro.odts.Async.publish;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The Meituan handlers of the order status, return status, price and stock messages, published on
 * their topics: the order is confirmed on Meituan, the approved refund agreed, the new price set,
 * the stock change queued for the stock push.
 */
@SpringBootTest
class MeituanMessageHandlersTest {

    /**
     * Every other key is derived from storeId, so a test's auth, store, order and SKU rows share
     * values that tearDown can delete by. JUnit makes a new instance for each test, so each test
     * draws its own storeId.
     */
    private final long storeId = MeituanTestData.unique();
    private final String appKey = "mt" + storeId;
    private final String appPoiCode = String.valueOf(storeId);
    /**
     * The store product id that channel_sku points at and that the price and stock DTOs name as
     * itemId; the stock test expects it back as item_id of the push log.
     */
    private final long storeMpId = storeId + 1;
    private final String orderCode = "MT" + storeId;

    @Autowired
    private JdbcTemplate jdbc;

    private long authId;

    @BeforeEach
    void setUp() {
        // The auth id is kept because meituan_sku, channel_sku and the push log rows are deleted
        // by it in tearDown.
        authId = MeituanTestData.addAuth(jdbc, appKey, "secret", storeId);
        MeituanTestData.addStoreMapping(jdbc, authId, storeId, appPoiCode);
        // The MeituanPlatform app, store and item mirror the database rows: the same appKey and
        // "secret" as the auth row, and appPoiCode as in the store mapping.
        MeituanPlatform.get().addApp(appKey, "secret");
        RetailSkuParam sku = new RetailSkuParam();
        sku.setSku_id("S1");
        sku.setPrice("5.00");
        RetailParam item = new RetailParam();
        item.setApp_food_code("F1");
        item.setSkus(Collections.singletonList(sku));
        // F1/S1 starts at 5.00, so the price test can see the change to 6.60.
        MeituanPlatform.get().addStore(appKey, appPoiCode, "store").putItem(item);
    }

    @AfterEach
    void tearDown() {
        MeituanTestData.removeAuth(jdbc, appKey);
        // The order rows use orderCode, and the return row uses it as its return code too, so
        // these deletes reach what each test inserted.
        jdbc.update("DELETE FROM so WHERE order_code = ?", orderCode);
        jdbc.update("DELETE FROM pre_so WHERE order_code = ?", orderCode);
        jdbc.update("DELETE FROM so_return WHERE return_code = ?", orderCode);
        jdbc.update("DELETE FROM meituan_sku WHERE application_auth_id = ?", authId);
        jdbc.update("DELETE FROM channel_sku WHERE application_auth_id = ?", authId);
        jdbc.update("DELETE FROM meituan_stock_push_log WHERE application_auth_id = ?", authId);
    }

    @Test
    void aConfirmedOrderIsConfirmedOnMeituan() throws Exception {
        // The MeituanPlatform order starts as waiting for confirmation, so the last assertion
        // shows the handler moved it to confirmed.
        MeituanPlatform.get().addOrder(appPoiCode, storeId, MeituanPlatform.STATUS_TO_CONFIRM);
        jdbc.update("INSERT INTO so (company_id, order_code, out_order_code, sys_source, order_status, store_id) VALUES (1, ?, ?, ?, 1031, ?)",
                orderCode, String.valueOf(storeId), MeituanTestData.MEITUAN, storeId);
        // The pre-order starts at 1030 while the order and the message carry 1031; awaiting 1031
        // on pre_so shows the handler has run before MeituanPlatform is checked.
        jdbc.update("INSERT INTO pre_so (company_id, order_code, out_order_code, sys_source, order_status) VALUES (1, ?, ?, ?, 1030)",
                orderCode, String.valueOf(storeId), MeituanTestData.MEITUAN);
        OrderStatusChangeNotifyInputDTO notify = new OrderStatusChangeNotifyInputDTO();
        notify.setOrderCode(orderCode);
        notify.setOperate(25);
        notify.setOrderStatus(1031);
        notify.setCompanyId(1L);

        publish(MqProduceTopicEnum.ORDER_STATUS_CHANGE, notify);

        assertEquals(1031, (int) await(() -> jdbc.queryForObject("SELECT order_status FROM pre_so WHERE order_code = ?", Integer.class, orderCode), 1031));
        assertEquals(MeituanPlatform.STATUS_CONFIRMED, MeituanPlatform.get().getOrder(storeId).getStatus());
    }

    @Test
    void anApprovedReturnIsAgreedOnMeituan() throws Exception {
        // The MeituanPlatform order has an open refund request; the handler is expected to agree
        // it and set the refund reason asserted below.
        MeituanPlatform.get().addOrder(appPoiCode, storeId, MeituanPlatform.STATUS_CONFIRMED).setRefundStatus(MeituanPlatform.REFUND_APPLY);
        jdbc.update("INSERT INTO so_return (company_id, return_code, order_code, out_order_code, sys_source, store_id, return_status)"
                + " VALUES (1, ?, ?, ?, ?, ?, 4010)", orderCode, orderCode, String.valueOf(storeId), MeituanTestData.MEITUAN, storeId);
        OrderReturnStatusChangeNotifyInputDTO notify = new OrderReturnStatusChangeNotifyInputDTO();
        notify.setReturnCode(orderCode);
        notify.setOrderCode(orderCode);
        notify.setReturnStatus(4010);
        notify.setCompanyId(1L);

        publish(MqProduceTopicEnum.RETURN_STATUS_CHANGE, notify);

        // The MeituanPlatform refund status is awaited first, so the reason is read only after the
        // handler has acted.
        assertEquals(MeituanPlatform.REFUND_AGREE, await(() -> MeituanPlatform.get().getOrder(storeId).getRefundStatus(), MeituanPlatform.REFUND_AGREE));
        assertEquals("审核通过", MeituanPlatform.get().getOrder(storeId).getRefundReason());
    }

    @Test
    void aNewStorePriceIsSetOnMeituan() throws Exception {
        // mapSku always sets the price push status to '1'; here the stock push status is "0", and
        // channel_sku ties F1/S1 to storeMpId, the item id this price message names.
        mapSku("0");
        PriceInformChannelDTO price = new PriceInformChannelDTO();
        price.setCompanyId(1L);
        price.setChannelCode(MeituanTestData.MEITUAN);
        price.setItemId(storeMpId);
        price.setStoreId(storeId);
        // Expected on MeituanPlatform as the string "6.60", replacing the 5.00 from setUp.
        price.setSalePriceWithTax(new BigDecimal("6.60"));

        publish(MqProduceTopicEnum.PRICE_SYNC_ODTS_PRO_MQ, price);

        assertEquals("6.60", await(() -> MeituanPlatform.get().getStore(appPoiCode).item("F1").getSkus().get(0).getPrice(), "6.60"));
    }

    @Test
    void aStockChangeIsQueuedOnceForThePushedSkus() throws Exception {
        // The stock push status is "1" here; the log row must then carry F1, S1 and the store code
        // of this mapping.
        mapSku("1");
        StockInformChannelDTO stock = new StockInformChannelDTO();
        stock.setCompanyId(1L);
        stock.setChannelCode(MeituanTestData.MEITUAN);
        stock.setItemId(storeMpId);
        stock.setStoreId(storeId);
        // storeStockId is set to storeId, which is the key that queued() and the log query filter
        // on.
        stock.setStoreStockId(storeId);

        publish(MqProduceTopicEnum.STOCK_INFORM_CHANNEL_PRO_MQ, stock);
        // Waits for the first message's row before sending the duplicate, so the second message
        // meets an existing queued entry rather than racing the first.
        await(this::queued, 1);
        publish(MqProduceTopicEnum.STOCK_INFORM_CHANNEL_PRO_MQ, stock);
        // A message that should change nothing leaves no state to await, so a fixed pause gives
        // the handler time; a second row would raise the count to 2.
        Thread.sleep(1000);

        assertEquals(1, queued());
        // queryForMap fails unless exactly one row matches, so this also checks that no row with
        // another push status was added.
        Map<String, Object> log = jdbc.queryForMap("SELECT * FROM meituan_stock_push_log WHERE store_stock_id = ?", storeId);
        assertEquals(storeMpId, log.get("item_id"));
        assertEquals("F1", log.get("channel_item_id"));
        assertEquals("S1", log.get("channel_sku_id"));
        assertEquals(appPoiCode, log.get("channel_store_id"));
    }

    /**
     * Counts log rows still waiting to be pushed (push_status 0) for this test's store stock id.
     */
    private int queued() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM meituan_stock_push_log WHERE store_stock_id = ? AND push_status = 0",
                Integer.class, storeId);
    }

    // Meituan SKU S1 of item F1, mapped to the store product storeMpId, its stock push in the given state.
    private void mapSku(String stockPushStatus) {
        // The meituan_sku id is storeId, so each test's row has its own id; the row stands for
        // item F1/S1 of appPoiCode under this test's auth.
        jdbc.update("INSERT INTO meituan_sku (id, company_id, is_deleted, application_auth_id, app_poi_code, app_food_code, sku_id,"
                + " price_auto_push_status, stock_auto_push_status) VALUES (?, 1, 0, ?, ?, 'F1', 'S1', '1', ?)",
                storeId, authId, appPoiCode, stockPushStatus);
        // channel_sku links Meituan F1/S1 to storeMpId, the id that the price and stock messages
        // carry, under the MEITUAN channel code.
        jdbc.update("INSERT INTO channel_sku (company_id, is_deleted, application_auth_id, channel_code, item_id, sku_id, store_mp_id)"
                + " VALUES (1, 0, ?, ?, 'F1', 'S1', ?)", authId, MeituanTestData.MEITUAN, storeMpId);
    }

}
