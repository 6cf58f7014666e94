package com.calvatro.odts.third.meituan;

import com.calvatro.odts.Jobs;
import com.sankuai.meituan.waimai.opensdk.vo.RetailParam;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuParam;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;
import ody.soa.product.response.StockListStoreMpStockByItemIdsResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import stubs.MeituanPlatform;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The Meituan jobs, run as the executor runs them: the full pull of a store's items, the first
 * price and stock pushes of the mapped SKUs and the push of queued stock changes, against the
 * Meituan stand-in and the product centre stand-in.
 */
@SpringBootTest
@Transactional
class MeituanJobsTest {

    /**
     * storeId seeds every id in the test: the app key, the app_poi_code, storeMpId (storeId + 1),
     * and the primary keys of the meituan_sku and push log rows.
     */
    private final long storeId = MeituanTestData.unique();
    /**
     * The "mt" prefix is the one setUp's cleanup deletes by.
     */
    private final String appKey = "mt" + storeId;
    private final String appPoiCode = String.valueOf(storeId);
    private final long storeMpId = storeId + 1;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ProductCentreStandIn productCentre;

    private long authId;

    @BeforeEach
    void setUp() {
        // every Meituan store is visited: the stores that earlier runs of these tests left behind are not
        jdbc.update("DELETE FROM auth_config WHERE channel_code = ? AND app_key LIKE 'mt%'", MeituanTestData.MEITUAN);
        // authId ties the rows the jobs write to this test's store, which is why the assertions
        // filter on it.
        authId = MeituanTestData.addAuth(jdbc, appKey, "secret", storeId);
        MeituanTestData.addStoreMapping(jdbc, authId, storeId, appPoiCode);
        MeituanPlatform.get().addApp(appKey, "secret");
        MeituanPlatform.Store store = MeituanPlatform.get().addStore(appKey, appPoiCode, "store");
        store.putItem(item("F1", "S1"));
        store.putItem(item("F2", "S2"));
    }

    @Test
    void theFullSyncPullsEveryItemOfTheStore() throws Exception {
        // Switches the full item sync on for this run.
        MeituanTestData.setConfig(jdbc, "FULL_SYS_ITEMS_JOB", 2, "FULL_SYS_ITEMS_INFO_SWITCH", "1");

        run("meituanFullSyncMpJob");

        assertEquals(Arrays.asList("F1", "F2"), jdbc.queryForList("SELECT app_food_code FROM meituan_item WHERE application_auth_id = ?"
                + " ORDER BY app_food_code", String.class, authId));
        assertEquals(Arrays.asList("S1", "S2"), jdbc.queryForList("SELECT sku_id FROM meituan_sku WHERE application_auth_id = ?"
                + " ORDER BY sku_id", String.class, authId));
        assertEquals(Arrays.asList("F1", "F2"), jdbc.queryForList("SELECT item_id FROM channel_item WHERE application_auth_id = ?"
                + " ORDER BY item_id", String.class, authId));
        // One channel_sku row per pulled SKU.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM channel_sku WHERE application_auth_id = ?", Integer.class, authId));
        // The type 1 open config at status 1 records the store as fully synced.
        assertEquals(1, jdbc.queryForObject("SELECT status FROM odts_product_open_config WHERE application_auth_id = ?"
                + " AND channel_code = ? AND type = 1", Integer.class, authId, MeituanTestData.MEITUAN));

        // a store synced once is not pulled again and stays recorded as synced
        MeituanPlatform.get().getStore(appPoiCode).putItem(item("F3", "S3"));
        // F3 is not pulled because the store is already recorded as synced, and the single status
        // row shows that no second record was added.
        run("meituanFullSyncMpJob");
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM meituan_item WHERE application_auth_id = ?", Integer.class, authId));
        assertEquals(Collections.singletonList(1), jdbc.queryForList("SELECT status FROM odts_product_open_config WHERE application_auth_id = ?"
                + " AND channel_code = ? AND type = 1", Integer.class, authId, MeituanTestData.MEITUAN));
    }

    @Test
    void theFullSyncPullsAStoreOfExactlyAHundredItems() throws Exception {
        MeituanTestData.setConfig(jdbc, "FULL_SYS_ITEMS_JOB", 2, "FULL_SYS_ITEMS_INFO_SWITCH", "1");
        // Adds F3 to F100, so with F1 and F2 the store holds exactly 100 items.
        for (int i = 3; i <= 100; i++) {
            MeituanPlatform.get().getStore(appPoiCode).putItem(item("F" + i, "S" + i));
        }

        run("meituanFullSyncMpJob");

        // All 100 items are pulled, and the store is still marked as synced.
        assertEquals(100, jdbc.queryForObject("SELECT COUNT(*) FROM meituan_item WHERE application_auth_id = ?", Integer.class, authId));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM odts_product_open_config WHERE application_auth_id = ?"
                + " AND channel_code = ? AND type = 1", Integer.class, authId, MeituanTestData.MEITUAN));
    }

    @Test
    void theFirstPricePushSetsTheStorePricesOnMeituan() throws Exception {
        // Switches the first price push on; the second row sets PUSH_ITEM_PRICE_INFO_NUM for the
        // same job.
        MeituanTestData.setConfig(jdbc, "FIRST_AUTO_PUSH_ITEM_PRICE_JOB", 2, "FIRST_AUTO_PUSH_ITEM_PRICE_INFO_SWITCH", "1");
        MeituanTestData.setConfig(jdbc, "FIRST_AUTO_PUSH_ITEM_PRICE_JOB", 2, "PUSH_ITEM_PRICE_INFO_NUM", "100");
        mapSku();
        PriceListStoreMpPriceByItemIdsResponse price = new PriceListStoreMpPriceByItemIdsResponse();
        price.setItemId(storeMpId);
        price.setSalePriceWithTax(new BigDecimal("8.80"));
        productCentre.putPrice(price);

        run("meituanFirstSyncPriceJob");

        assertEquals("8.80", skuOnMeituan().getPrice());
        assertEquals("1", jdbc.queryForObject("SELECT price_auto_push_status FROM meituan_sku WHERE id = ?", String.class, storeId));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM meituan_price_log WHERE application_auth_id = ? AND response_data = 'ok'",
                Integer.class, authId));
    }

    @Test
    void theFirstStockPushSetsTheStoreStockOnMeituan() throws Exception {
        MeituanTestData.setConfig(jdbc, "FIRST_AUTO_PUSH_ITEM_STOCK_JOB", 2, "FIRST_AUTO_PUSH_ITEM_STOCK_INFO_SWITCH", "1");
        MeituanTestData.setConfig(jdbc, "FIRST_AUTO_PUSH_ITEM_STOCK_JOB", 2, "PUSH_ITEM_STOCK_INFO_NUM", "100");
        mapSku();
        // A stock of 7.000 is expected on Meituan as "7", without the scale.
        putStock(new BigDecimal("7.000"));

        run("meituanFirstSyncStockJob");

        assertEquals("7", skuOnMeituan().getStock());
        assertEquals("1", jdbc.queryForObject("SELECT stock_auto_push_status FROM meituan_sku WHERE id = ?", String.class, storeId));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM meituan_stock_log WHERE application_auth_id = ? AND log_type = '1'"
                + " AND response_data = 'ok'", Integer.class, authId));
    }

    @Test
    void theFirstStockPushLeavesTheSkusWithoutStockPending() throws Exception {
        MeituanTestData.setConfig(jdbc, "FIRST_AUTO_PUSH_ITEM_STOCK_JOB", 2, "FIRST_AUTO_PUSH_ITEM_STOCK_INFO_SWITCH", "1");
        MeituanTestData.setConfig(jdbc, "FIRST_AUTO_PUSH_ITEM_STOCK_JOB", 2, "PUSH_ITEM_STOCK_INFO_NUM", "100");
        mapSku();
        // A second mapped SKU, S2, for storeMpId storeId + 3, which gets no stock in the product
        // centre.
        jdbc.update("INSERT INTO meituan_sku (id, company_id, is_deleted, application_auth_id, app_poi_code, app_food_code, sku_id,"
                + " price_auto_push_status, stock_auto_push_status) VALUES (?, 1, 0, ?, ?, 'F2', 'S2', '0', '0')", storeId + 2, authId, appPoiCode);
        jdbc.update("INSERT INTO channel_sku (company_id, is_deleted, application_auth_id, channel_code, item_id, sku_id, store_mp_id)"
                + " VALUES (1, 0, ?, ?, 'F2', 'S2', ?)", authId, MeituanTestData.MEITUAN, storeId + 3);
        putStock(new BigDecimal("7"));

        run("meituanFirstSyncStockJob");

        // S1, which has stock, is marked 1, while S2, which has none, keeps 0.
        assertEquals("1", jdbc.queryForObject("SELECT stock_auto_push_status FROM meituan_sku WHERE id = ?", String.class, storeId));
        assertEquals("0", jdbc.queryForObject("SELECT stock_auto_push_status FROM meituan_sku WHERE id = ?", String.class, storeId + 2));
    }

    @Test
    void theNormalStockPushSendsTheQueuedChanges() throws Exception {
        // A queued change (push_status 0) for S1 of F1 in this store; item_id and sku_id hold
        // storeMpId, whose stock is primed below.
        jdbc.update("INSERT INTO meituan_stock_push_log (id, company_id, application_auth_id, store_stock_id, channel_code, item_id,"
                + " sku_id, push_status, channel_store_id, channel_item_id, channel_sku_id, create_time, update_time)"
                + " VALUES (?, 1, ?, 1, ?, ?, ?, 0, ?, 'F1', 'S1', NOW(), NOW())",
                storeId, authId, MeituanTestData.MEITUAN, storeMpId, storeMpId, appPoiCode);
        putStock(new BigDecimal("3"));

        run("meituanNormalSyncStockJob");

        // Stock 3 replaces the seeded 10, the queue row turns to 1, and one log row of type '3' is
        // written.
        assertEquals("3", skuOnMeituan().getStock());
        assertEquals(1, jdbc.queryForObject("SELECT push_status FROM meituan_stock_push_log WHERE id = ?", Integer.class, storeId));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM meituan_stock_log WHERE application_auth_id = ? AND log_type = '3'",
                Integer.class, authId));
    }

    private static void run(String job) throws Exception {
        // The jobs here run with an empty parameter string.
        Jobs.run(job, "");
    }

    // Meituan SKU S1 of item F1, mapped to the store product storeMpId by its channel SKU.
    private void mapSku() {
        jdbc.update("INSERT INTO meituan_sku (id, company_id, is_deleted, application_auth_id, app_poi_code, app_food_code, sku_id,"
                + " price_auto_push_status, stock_auto_push_status) VALUES (?, 1, 0, ?, ?, 'F1', 'S1', '0', '0')", storeId, authId, appPoiCode);
        jdbc.update("INSERT INTO channel_sku (company_id, is_deleted, application_auth_id, channel_code, item_id, sku_id, store_mp_id)"
                + " VALUES (1, 0, ?, ?, 'F1', 'S1', ?)", authId, MeituanTestData.MEITUAN, storeMpId);
    }

    private void putStock(BigDecimal stock) {
        StockListStoreMpStockByItemIdsResponse response = new StockListStoreMpStockByItemIdsResponse();
        // Stock is keyed by storeMpId, the store product that mapSku and the push log row point
        // to.
        response.setItemId(storeMpId);
        response.setVirtualAvailableStockNum(stock);
        productCentre.putStock(response);
    }

    private RetailSkuParam skuOnMeituan() {
        return MeituanPlatform.get().getStore(appPoiCode).item("F1").getSkus().get(0);
    }

    private static RetailParam item(String code, String skuId) {
        RetailSkuParam sku = new RetailSkuParam();
        sku.setSku_id(skuId);
        sku.setPrice("5.00");
        sku.setStock("10");
        RetailParam item = new RetailParam();
        item.setApp_food_code(code);
        item.setName("item " + code);
        item.setBox_num("0");
        item.setBox_price("0");
        item.setSkus(Collections.singletonList(sku));
        return item;
    }
}
