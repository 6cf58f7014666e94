/*
 * Runs the Taobao and Tmall item jobs through Jobs.run, then checks channel_item, channel_sku and
 * the TopPlatform shop. Each test builds a shop with TopFixture, puts items into its platform
 * shop, and loads either merchant products and store prices into ProductCentreStandIn or stock
 * rows into im_virtual_channel_stock. The class is @Transactional, so the rows roll back, but the
 * product centre is not a table, so clear() empties it after each test. The parameterized tests
 * run one case for the Taobao job and for the Tmall job, each with its own channel code. items and
 * rows read every selected column per row in order, so a whole result can be compared in one
 * assert.
 */
package com.calvatro.odts.third.taobao;

import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.taobao.api.domain.Item;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import static com.calvatro.odts.Jobs.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * The Taobao and Tmall item jobs on auth configs in the database and the TOP stand-in: pulls of
 * the on-sale items into channel items and SKUs, and pushes of store prices and stock.
 */
@SpringBootTest
@Transactional
class TopProductJobsTest {

    private static final String TAOBAO = OdtsChannelEnums.TAO_BAO.getChannelCode();

    private static final String TMALL = OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode();

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ProductCentreStandIn productCentre;

    @AfterEach
    void clear() {
        productCentre.clear();
    }

    @ParameterizedTest
    @CsvSource({"taobaoFullSyncMpJob, 210009", "tmallFullSyncMpJob, 210001"})
    void fullSyncStoresTheOnSaleItemsBoundToTheStoreProducts(String job, String channelCode) throws Exception {
        TopFixture shop = new TopFixture(jdbc, channelCode);
        // Item 1001 has two SKUs, of which only P-A1 gets a product below; item 1002 has no SKUs
        // and no product.
        shop.item(1001L, "P-A", "20.00", new Date(), TopFixture.sku(1001L, 2001L, "P-A1"), TopFixture.sku(1001L, 2002L, "P-A2"));
        shop.item(1002L, "P-B", "9.90", new Date());
        Item inStock = shop.item(1003L, "P-C", "5.00", new Date());
        // Changed after the item was put into the shop; the expected rows omit 1003, so items that
        // are not on sale are not pulled.
        inStock.setApproveStatus("instock");
        // The product with id 501 also gets mpId 601; the assertions expect store_mp_id 501, which
        // is the id.
        product(shop, 501L, "P-A");
        product(shop, 511L, "P-A1");

        run(job, null);

        // Item 1002 is stored without a product, so its store_mp_id is null and its match status
        // is 0, while 1001 matches with 1.
        assertEquals(Arrays.asList(Arrays.asList("1001", 501L, 1), Arrays.asList("1002", null, 0)),
                items(shop, "item_id, store_mp_id, match_status"));
        // The SKU name keeps the part of propertiesName after the two ids, and SKU 2002 has no
        // product, so its store_mp_id is null.
        assertEquals(Arrays.asList(Arrays.asList("2001", 511L, "颜色:色2001"), Arrays.asList("2002", null, "颜色:色2002")),
                rows(shop, "SELECT sku_id, store_mp_id, sku_name FROM channel_sku WHERE store_id = ? ORDER BY sku_id"));
    }

    @ParameterizedTest
    @CsvSource({"taobaoIncrementSyncMpJob, 210009", "tmallIncrementSyncMpJob, 210001"})
    void incrementSyncTakesTheItemsModifiedAfterTheLastQuery(String job, String channelCode) throws Exception {
        TopFixture shop = new TopFixture(jdbc, channelCode);
        // The window starts at the item's last_query_time, three hours back: 1001, modified ten
        // minutes after it, falls in, while 1002, modified five hours after it and so two hours in
        // the future, falls out.
        Date last = DateUtils.addHours(new Date(), -3);
        shop.channelItem("1001", null, null, last);
        shop.item(1001L, "P-A", "20.00", DateUtils.addMinutes(last, 10));
        shop.item(1002L, "P-B", "9.90", DateUtils.addHours(last, 5));

        run(job, null);

        // The existing channel item 1001 gets its name and outer id filled, and no row is created
        // for 1002.
        assertEquals(Arrays.asList(Arrays.asList("1001", "item 1001", "P-A")), items(shop, "item_id, item_name, outer_id"));
    }

    @Test
    void incrementSyncMovesTheCursorOfAnEmptyWindowNoFurtherThanNow() throws Exception {
        TopFixture shop = new TopFixture(jdbc, TMALL);
        // No platform item exists, so the window from thirty minutes ago is empty, and the cursor
        // still must not pass the current time.
        long item = shop.channelItem("1001", null, null, DateUtils.addMinutes(new Date(), -30));

        run("tmallIncrementSyncMpJob", null);

        assertFalse(jdbc.queryForObject("SELECT last_query_time FROM channel_item WHERE id = ?", Date.class, item).after(new Date()));
    }

    @Test
    void taobaoFirstSyncPricePushesTheLowestSkuPriceAndTheSkuPrices() throws Exception {
        TopFixture shop = new TopFixture(jdbc, TAOBAO);
        shop.item(1001L, "P-A", "30.00", new Date(), TopFixture.sku(1001L, 2001L, "P-A1"), TopFixture.sku(1001L, 2002L, "P-A2"));
        long item = shop.channelItem("1001", 501L, "P-A", null);
        shop.channelSku(item, "1001", "2001", 511L, "P-A1");
        shop.channelSku(item, "1001", "2002", 512L, "P-A2");
        shop.channelItem("1009", 509L, "P-Z", null);
        // Item 1001 has price 20.00 and SKU prices 18.00 and 22.00, so the platform item expects
        // 18.00, the lowest SKU price; item 1009 has a price but no platform item.
        price(501L, "20.00");
        price(511L, "18.00");
        price(512L, "22.00");
        price(509L, "5.00");

        run("taobaoFirstSyncPriceJob", "1,10");

        assertEquals("18.00", shop.shop().items.get(1001L).getPrice());
        assertEquals(Arrays.asList("18.00", "22.00"), Arrays.asList(shop.shop().sku(1001L, 2001L).getPrice(), shop.shop().sku(1001L, 2002L).getPrice()));
        List<List<Object>> status = items(shop, "item_id, price_auto_push_status");
        // A pushed item gets status 1, and item 1009, which is missing on the platform, gets
        // status 2.
        assertEquals(Arrays.asList(Arrays.asList("1001", 1), Arrays.asList("1009", 2)), status);
    }

    @Test
    void tmallFirstSyncPricePushesItemAndSkuPrices() throws Exception {
        TopFixture shop = new TopFixture(jdbc, TMALL);
        shop.item(1001L, "P-A", "30.00", new Date(), TopFixture.sku(1001L, 2001L, "P-A1"));
        long item = shop.channelItem("1001", 501L, "P-A", null);
        shop.channelSku(item, "1001", "2001", 511L, "P-A1");
        shop.channelItem("1002", 502L, "P-B", null);
        price(501L, "20.00");
        price(511L, "18.00");

        run("tmallFirstSyncPriceJob", "1,10");

        assertEquals(Arrays.asList("18.00", "18.00"), Arrays.asList(shop.shop().items.get(1001L).getPrice(), shop.shop().sku(1001L, 2001L).getPrice()));
        // Item 1002 has no price set, so it stays at status 0 with an error remark instead of
        // being marked 2.
        assertEquals(Arrays.asList(Arrays.asList("1001", 1, null), Arrays.asList("1002", 0, "无法获取商品价格，推送失败")),
                items(shop, "item_id, price_auto_push_status, price_push_error_remark"));
    }

    @Test
    void tmallFirstSyncPriceRaisesTheItemPriceToTheLowestSkuPrice() throws Exception {
        TopFixture shop = new TopFixture(jdbc, TMALL);
        shop.item(1001L, "P-A", "30.00", new Date(), TopFixture.sku(1001L, 2001L, "P-A1"), TopFixture.sku(1001L, 2002L, "P-A2"));
        long item = shop.channelItem("1001", 501L, "P-A", null);
        shop.channelSku(item, "1001", "2001", 511L, "P-A1");
        shop.channelSku(item, "1001", "2002", 512L, "P-A2");
        // The item price 10.00 lies below both SKU prices, so the pushed item price becomes 18.00,
        // the lower SKU price, not 10.00.
        price(501L, "10.00");
        price(511L, "22.00");
        price(512L, "18.00");

        run("tmallFirstSyncPriceJob", "1,10");

        assertEquals("18.00", shop.shop().items.get(1001L).getPrice());
    }

    @Test
    void taobaoNormalSyncStockPushesTheSkuStock() throws Exception {
        TopFixture shop = new TopFixture(jdbc, TAOBAO);
        shop.item(1001L, "P-A", "30.00", new Date(), TopFixture.sku(1001L, 2001L, "P-A1"), TopFixture.sku(1001L, 2002L, "P-A2"));
        long item = shop.channelItem("1001", 501L, "P-A", null);
        shop.channelSku(item, "1001", "2001", 511L, "P-A1");
        shop.channelSku(item, "1001", "2002", 512L, "P-A2");
        // Stock rows are keyed by store and product code: SKUs P-A1 and P-A2 expect 5 and 4, and
        // the item's num expects 9.
        stock(shop, "P-A", "9");
        stock(shop, "P-A1", "5");
        stock(shop, "P-A2", "4");

        run("taobaoNormalSyncStockJob", "1,10");

        assertEquals(Arrays.asList(5L, 4L, 9L), Arrays.asList(shop.shop().sku(1001L, 2001L).getQuantity(),
                shop.shop().sku(1001L, 2002L).getQuantity(), shop.shop().items.get(1001L).getNum()));
        assertEquals(Arrays.asList(Arrays.asList("1001", 1)), items(shop, "item_id, stock_auto_push_status"));
    }

    @Test
    void tmallNormalSyncStockPushesTheItemStockAndMarksTheUnknownItemFailed() throws Exception {
        TopFixture shop = new TopFixture(jdbc, TMALL);
        shop.item(1001L, "P-A", "30.00", new Date());
        shop.channelItem("1001", 501L, "P-A", null);
        // Item 1002 has stock but no platform item, so it must end with status 2 while 1001 ends
        // with 1.
        shop.channelItem("1002", 502L, "P-B", null);
        stock(shop, "P-A", "7");
        stock(shop, "P-B", "3");

        run("tmallNormalSyncStockJob", "1,10");

        assertEquals(7L, shop.shop().items.get(1001L).getNum());
        List<List<Object>> status = items(shop, "item_id, stock_auto_push_status");
        assertEquals(Arrays.asList(Arrays.asList("1001", 1), Arrays.asList("1002", 2)), status);
    }

    private void product(TopFixture shop, Long id, String code) {
        MerchantProductListMerchantProductByPageResponse product = new MerchantProductListMerchantProductByPageResponse();
        product.setId(id);
        product.setMpId(id + 100);
        product.setCode(code);
        product.setChineseName("商品" + code);
        productCentre.putMerchantProduct(TopFixture.MERCHANT_ID, shop.storeId, product);
    }

    private void price(Long storeMpId, String price) {
        PriceListStoreMpPriceByItemIdsResponse response = new PriceListStoreMpPriceByItemIdsResponse();
        response.setItemId(storeMpId);
        response.setSalePriceWithTax(new BigDecimal(price));
        productCentre.putPrice(response);
    }

    private void stock(TopFixture shop, String code, String num) {
        jdbc.update("INSERT INTO im_virtual_channel_stock (company_id, store_id, code, virtual_available_stock_num) VALUES (?, ?, ?, ?)",
                TopFixture.COMPANY_ID, shop.storeId, code, new BigDecimal(num));
    }

    private List<List<Object>> items(TopFixture shop, String columns) {
        return rows(shop, "SELECT " + columns + " FROM channel_item WHERE store_id = ? ORDER BY item_id");
    }

    private List<List<Object>> rows(TopFixture shop, String sql) {
        return jdbc.query(sql, (rs, n) -> {
            // Each column is read with getObject, so values keep the driver's types, for example
            // Long for store_mp_id and Integer for the statuses, as the expected lists assume.
            Object[] row = new Object[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = rs.getObject(i + 1);
            }
            return Arrays.asList(row);
        }, shop.storeId);
    }
}
