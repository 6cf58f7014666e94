package com.calvatro.odts.third.jd.job;

import com.calvatro.odts.Jobs;
import com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList.Sku;
import com.jd.open.api.sdk.domain.ware.WareReadService.response.searchWare4Valid.Ware;

import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import stubs.JdPlatform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * jdSyncPriceJob and jdFirstSyncStockJob push the store prices (product centre stand-in) and the
 * available stock (im_virtual_channel_stock) of the pending JD channel items to the JD platform
 * stand-in, and mark each item.
 */
@SpringBootTest
@Transactional
class JdPushJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own value, normally between
     * 1200000 and 1299999; it serves as application id, merchant, store and the base of the
     * store_mp_id values.
     */
    private final long store = 1200000 + System.nanoTime() % 100000;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ProductCentreStandIn productCentre;

    @BeforeEach
    void shop() {
        JdPlatform.clear();
        productCentre.clear();
        // Removes the other 210008 authorisations inside the rolled-back transaction, so the only
        // 210008 authorisation left is this test's.
        jdbc.update("delete from auth_config where channel_code = '210008'");
        jdbc.update("insert into application_info (id, company_id, channel_code, app_key, app_secret, api_url) values (?, 1, '210008', 'key', 's', 'http://127.0.0.1/routerjson')", store);
        jdbc.update("insert into auth_config (company_id, channel_code, auth_code, app_key, app_secret, application_info_id, merchant_id, store_id,"
                + " access_token) values (1, '210008', 'A', 'key', 's', ?, ?, ?, 'token')", store, store, store);
        // Ware 41 has one SKU (411) and ware 42 has two (421, 422); the item ids "41" and "42" and
        // the SKU ids used below match these.
        JdPlatform.putWare(ware(41L), sku(411L));
        JdPlatform.putWare(ware(42L), sku(421L), sku(422L));
    }

    @Test
    void thePricedSkusGetTheirPriceAndTheItemsWithoutOneStayPending() throws Exception {
        long full = item("41", "P-1", store + 1);
        sku(full, "41", "411", "P-1", store + 1);
        long partial = item("42", "P-2", store + 2);
        sku(partial, "42", "421", "P-2", store + 2);
        // SKU 422 gets store_mp_id store + 3, for which no price is put, so item 42 ends up only
        // partly priced.
        sku(partial, "42", "422", "P-3", store + 3);
        price(store + 1, "19.90");
        price(store + 2, "5.50");

        Jobs.run("jdSyncPriceJob", "");

        assertEquals(Arrays.asList(new BigDecimal("19.90"), new BigDecimal("5.50")), Arrays.asList(JdPlatform.price(411L), JdPlatform.price(421L)));
        assertNull(JdPlatform.price(422L));
        // Item 41 had every SKU priced and is marked 1, while item 42 stays 0 with a remark that
        // starts with the unpriced SKU id.
        assertEquals(1, status(full).get("price_auto_push_status"));
        assertEquals(0, status(partial).get("price_auto_push_status"));
        assertTrue(status(partial).get("price_push_error_remark").toString().startsWith("422"));
    }

    @Test
    void theStoreStockOfEachSkuIsPushed() throws Exception {
        long item = item("41", "P-1", store + 1);
        sku(item, "41", "411", "P-1", store + 1);
        // The stock row's item_id is store + 1, the store_mp_id of SKU 411, and its code is that
        // SKU's product code; 8 is the stock expected on the platform.
        jdbc.update("insert into im_virtual_channel_stock (company_id, store_id, item_id, code, virtual_available_stock_num) values (1, ?, ?, 'P-1', 8)",
                store, store + 1);

        Jobs.run("jdFirstSyncStockJob", "1,100");

        assertEquals(8L, (long) JdPlatform.stock(411L));
        assertEquals(1, status(item).get("stock_auto_push_status"));
    }

    /**
     * Inserts an item pending on both price and stock (status 0) and reads back its generated id
     * by store and item id, so item ids must be unique within a test.
     */
    private long item(String itemId, String productCode, long storeMpId) {
        jdbc.update("insert into channel_item (company_id, merchant_id, store_id, channel_code, auth_code, item_id, product_code, store_mp_id,"
                + " price_auto_push_status, stock_auto_push_status) values (1, ?, ?, '210008', 'A', ?, ?, ?, 0, 0)", store, store, itemId, productCode, storeMpId);
        return jdbc.queryForObject("select id from channel_item where store_id = ? and item_id = ?", Long.class, store, itemId);
    }

    private void sku(long channelItemId, String itemId, String skuId, String productCode, long storeMpId) {
        jdbc.update("insert into channel_sku (company_id, merchant_id, store_id, channel_code, auth_code, channel_item_id, item_id, sku_id, product_code,"
                + " store_mp_id) values (1, ?, ?, '210008', 'A', ?, ?, ?, ?, ?)", store, store, channelItemId, itemId, skuId, productCode, storeMpId);
    }

    private void price(long storeMpId, String price) {
        PriceListStoreMpPriceByItemIdsResponse p = new PriceListStoreMpPriceByItemIdsResponse();
        p.setItemId(storeMpId);
        p.setSalePriceWithTax(new BigDecimal(price));
        productCentre.putPrice(p);
    }

    /**
     * The whole channel_item row keyed by column name, read after the job to check its push status
     * and remark.
     */
    private Map<String, Object> status(long id) {
        return jdbc.queryForMap("select * from channel_item where id = ?", id);
    }

    private static Ware ware(Long wareId) {
        Ware ware = new Ware();
        ware.setWareId(wareId);
        return ware;
    }

    private static Sku sku(Long skuId) {
        Sku sku = new Sku();
        sku.setSkuId(skuId);
        return sku;
    }
}
