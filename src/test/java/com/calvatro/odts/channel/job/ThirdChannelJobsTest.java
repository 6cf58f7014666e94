package com.calvatro.odts.channel.job;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.Jobs;
import com.calvatro.odts.channel.pdd.PddTestShop;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderNumberListIncrementGetResponse.OrderSnIncrementGetResponseOrderSnListItem;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;
import ody.soa.product.response.StockListStoreMpStockByItemIdsResponse;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The generic channel jobs, run as the executor runs them (param: the channel), on a PDD auth
 * config of the database and the PDD platform stand-in.
 */
@SpringBootTest
@Transactional
class ThirdChannelJobsTest extends PddTestShop {

    private void run(String job) throws Exception {
        // Each job gets the PDD channel code as its parameter and must end in success.
        Jobs.run(job, PDD);
    }

    @Test
    void fullSyncStoresTheGoodsAndMatchesTheirSkusByCode() throws Exception {
        MerchantProductListMerchantProductByPageResponse product = new MerchantProductListMerchantProductByPageResponse();
        product.setId(store + 1);
        product.setMpId(store + 2);
        product.setCode("P1-" + store);
        product.setChineseName("tea");
        // Product id store + 1 with code P1-store; of the goods' two skus, only sku 11 carries
        // that code.
        productCentre.putMerchantProduct(store, store, product);
        shop.putGoods(goods(1001L, 11L, "P1-" + store, 12L, "P2-" + store));

        run("thirdFullSyncMpJob");

        Map<String, Object> item = jdbc.queryForMap("select * from channel_item where store_id = ? and channel_code = ?", store, PDD);
        // The item keeps the goods id, the name "goods 1001" and the code P1-store as its outer
        // id.
        assertEquals(Arrays.asList("1001", "goods 1001", "P1-" + store), Arrays.asList(item.get("item_id"), item.get("item_name"), item.get("outer_id")));
        // The item maps to the product's id store + 1, not its mpId store + 2.
        assertEquals(store + 1, item.get("store_mp_id"));
        List<Map<String, Object>> skus = jdbc.queryForList("select sku_id, store_mp_id, channel_item_id from channel_sku where store_id = ? order by sku_id", store);
        assertEquals(Arrays.asList("11", "12"), Arrays.asList(skus.get(0).get("sku_id"), skus.get(1).get("sku_id")));
        // Sku 11 matches the product code and gets store + 1, while sku 12 with P2-store has no
        // product and stays null.
        assertEquals(Arrays.asList(store + 1, null), Arrays.asList(skus.get(0).get("store_mp_id"), skus.get(1).get("store_mp_id")));
        // Each sku row points at the item row's generated id.
        assertEquals(item.get("id"), skus.get(0).get("channel_item_id"));
    }

    @Test
    void incrementSyncMovesTheCursorPastAnEmptyWindow() throws Exception {
        Date last = DateUtils.addDays(new Date(), -1);
        jdbc.update("insert into channel_item (company_id, merchant_id, store_id, channel_code, item_id, last_query_time) values (1, ?, ?, ?, '1', ?)",
                store, store, PDD, last);

        run("thirdIncrementSyncMpJob");

        Date cursor = jdbc.queryForObject("select last_query_time from channel_item where store_id = ?", Date.class, store);
        // With no goods changed, the cursor still advances by one second plus two hours. Compare
        // in whole seconds because the column may drop the milliseconds. For example, last
        // 10:00:00.500 expects a cursor of 12:00:01.
        assertEquals(DateUtils.addHours(DateUtils.addSeconds(last, 1), 2).getTime() / 1000, cursor.getTime() / 1000);
    }

    @Test
    void incrementSyncMovesARecentCursorNoFurtherThanNow() throws Exception {
        jdbc.update("insert into channel_item (company_id, merchant_id, store_id, channel_code, item_id, last_query_time) values (1, ?, ?, ?, '1', ?)",
                store, store, PDD, DateUtils.addMinutes(new Date(), -10));

        run("thirdIncrementSyncMpJob");

        Date cursor = jdbc.queryForObject("select last_query_time from channel_item where store_id = ?", Date.class, store);
        // A cursor 10 minutes old moved by two hours would land in the future, so the job must
        // stop it at or before the present.
        assertTrue(cursor.before(new Date()), "cursor " + cursor + " is in the future");
    }

    @Test
    void pullOrderStoresNewConfirmedOrdersDecrypted() throws Exception {
        String sn = "SN" + System.nanoTime();
        shop.putOrder(order(sn, 1, 1));
        // This order differs only in the last argument and must not be stored.
        shop.putOrder(order(sn + "-unconfirmed", 1, 0));

        run("thirdPullOrderJob");
        // A second run may see the same order again and must not add another pre_so.
        run("thirdPullOrderJob");

        // The pattern sn% also matches sn-unconfirmed, so a size of 1 proves that order was
        // skipped.
        List<Map<String, Object>> preSos = jdbc.queryForList("select * from pre_so where out_order_code like ?", sn + "%");
        assertEquals(1, preSos.size());
        Map<String, Object> preSo = preSos.get(0);
        // The recipient fields must hold the expected plain values. The store id is kept as a
        // string, and 1050 is the status expected for a newly pulled order.
        assertEquals(Arrays.asList("Zhang San", "13800000000", "Road 1", PDD, String.valueOf(store), 1050),
                Arrays.asList(preSo.get("recipient_name"), preSo.get("recipient_mobile"), preSo.get("recipient_address"),
                        preSo.get("sys_source"), preSo.get("store_id"), preSo.get("order_status")));
        // ext_info is JSON carrying the auth code of the auth config the order came through.
        assertEquals("code", JSON.parseObject((String) preSo.get("ext_info")).getString("authCode"));
        Map<String, Object> item = jdbc.queryForMap("select * from pre_so_item where out_order_code = ?", sn);
        assertEquals(Arrays.asList("21", "P1"), Arrays.asList(item.get("channel_item_code"), item.get("product_code")));
        // compareTo ignores scale, so a column value of 2.00 still equals 2.
        assertEquals(0, new BigDecimal(2).compareTo((BigDecimal) item.get("product_item_num")));
    }

    @Test
    void pullOrderStatusSendsTheChangedStatusesToTheOms() throws Exception {
        String sn = "SN" + System.nanoTime();
        jdbc.update("insert into pre_so (company_id, out_order_code, order_code, store_id, sys_source, order_status, create_time) values (1, ?, ?, ?, ?, 1050, now())",
                sn, "SO" + sn, String.valueOf(store), PDD);
        jdbc.update("insert into pre_so (company_id, out_order_code, order_code, store_id, sys_source, order_status, create_time) values (1, ?, ?, ?, ?, 1050, now())",
                sn + "-same", "SO" + sn + "-same", String.valueOf(store), PDD);
        shop.putOrder(order(sn, 2, 1));
        shop.putOrder(order(sn + "-same", 1, 1));

        run("thirdPullOrderStatusJob");

        // Only the changed order reaches the OMS, as its order code with 1060. The unchanged order
        // sends nothing.
        assertEquals(Collections.singletonList("SO" + sn + ":1060"), omsOrderStatuses(sn));
    }

    @Test
    void refreshTokenExchangesTheAuthCodeAndSavesTheToken() throws Exception {
        jdbc.update("update auth_config set access_token = null, auth_code = ? where store_id = ?", "grant-" + store, store);
        // With no access token and a fresh grant code on both sides, the job has to exchange the
        // code rather than refresh.
        shop.setAuthCode("grant-" + store);

        run("thirdRefreshTokenJob");

        Map<String, Object> auth = jdbc.queryForMap("select * from auth_config where store_id = ?", store);
        assertEquals(shop.getAccessToken(), auth.get("access_token"));
        assertEquals(shop.getRefreshToken(), auth.get("refresh_token"));
        assertNotNull(auth.get("expire_time"));
        // The exchange also records the third store id 9001 in ext_params as JSON.
        assertEquals("9001", JSON.parseObject((String) auth.get("ext_params")).getString("thirdStoreId"));
    }

    @Test
    void syncPackageShipsTheDeliveredOrdersWithTheMappedCarrier() throws Exception {
        String sn = "SN" + System.nanoTime();
        shop.putOrder(order(sn, 1, 1));
        // This pre_so is at 1060 and not yet pushed (is_delivery_push 0). Its package below
        // carries carrier yto and tracking number YT0001.
        jdbc.update("insert into pre_so (company_id, out_order_code, order_code, store_id, sys_source, order_status, is_delivery_push) values (1, ?, ?, ?, ?, 1060, 0)",
                sn, "SO" + sn, String.valueOf(store), PDD);
        jdbc.update("insert into so_package (company_id, order_code, out_order_code, package_code, delivery_company_id, delivery_express_nbr) values (1, ?, ?, 'PK1', 'yto', 'YT0001')",
                "SO" + sn, sn);
        jdbc.update("delete from delivery_mapping where channel_code = ?", PDD);
        // PDD's carrier mappings are replaced by a single YTO-to-YTO row, so the carrier lookup
        // has only this mapping to use.
        jdbc.update("insert into delivery_mapping (company_id, delivery_company_no, channel_code, target_delivery_company_no) values (1, 'YTO', ?, 'YTO')", PDD);

        run("thirdSyncPackageJob");

        OrderSnIncrementGetResponseOrderSnListItem shipped = shop.order(sn);
        assertEquals(Arrays.asList(2, 85L, "YT0001"), Arrays.asList(shipped.getOrderStatus(), shipped.getLogisticsId(), shipped.getTrackingNumber()));
    }

    @Test
    void syncPricePushesTheStorePricesInCentsAndMarksTheItems() throws Exception {
        long item = channelItem("1001", "price_auto_push_status");
        channelSku(item, "1001", "11", store + 11);
        channelSku(item, "1001", "12", null);
        shop.putGoods(goods(1001L, 11L, "P1", 12L, "P2"));
        // The item's product store + 10 has market price 15.00. Sku 11's product store + 11 has no
        // market price, with sale 9.90 and group 8.80. Sku 12 has no product.
        productCentre.putPrice(price(store + 10, "12.50", "15.00", "11.00"));
        productCentre.putPrice(price(store + 11, "9.90", null, "8.80"));

        run("thirdSyncPriceJob");

        // Prices go out in cents: 9.90 becomes 990 as the single price and 8.80 becomes 880 as the
        // group price for sku 11. The goods market price 1500 matches store + 10's 15.00.
        assertEquals(Arrays.asList(990L, 880L, 1500L), Arrays.asList(shop.getSinglePrices().get(11L), shop.getGroupPrices().get(11L),
                shop.getMarketPrices().get(1001L)));
        // The price push status moves from 0 to 1.
        assertEquals(1, (int) jdbc.queryForObject("select price_auto_push_status from channel_item where id = ?", Integer.class, item));
    }

    @Test
    void syncStockPushesTheAvailableStockOfEachSkuAndMarksTheItems() throws Exception {
        long item = channelItem("1001", "stock_auto_push_status");
        channelSku(item, "1001", "11", store + 11);
        long failing = channelItem("1002", "stock_auto_push_status");
        channelSku(failing, "1002", "31", store + 11);
        shop.putGoods(goods(1001L, 11L, "P1", 12L, "P2"));
        productCentre.putStock(stock(store + 10, "40"));
        productCentre.putStock(stock(store + 11, "7"));

        run("thirdSyncStockJob");

        // Sku 11 gets its own product's stock of 7, not the item product's 40.
        assertEquals(7L, (long) shop.goods(1001L).getSkuList().get(0).getSkuQuantity());
        assertEquals(1, (int) jdbc.queryForObject("select stock_auto_push_status from channel_item where id = ?", Integer.class, item));
        Map<String, Object> refused = jdbc.queryForMap("select stock_auto_push_status, stock_push_error_remark from channel_item where id = ?", failing);
        // The failed item gets push status 2 and an error remark that names goods 1002.
        assertEquals(2, refused.get("stock_auto_push_status"));
        assertTrue(((String) refused.get("stock_push_error_remark")).contains("1002"));
    }

    @Test
    void syncRefundStoresTheNewAfterSalesOfKnownOrders() throws Exception {
        String sn = "SN" + System.nanoTime();
        jdbc.update("insert into pre_so (company_id, out_order_code, order_code, sys_source) values (1, ?, ?, ?)", sn, "SO" + sn, PDD);
        // The order exists in both pre_so and so, while the second refund's order exists in
        // neither.
        jdbc.update("insert into so (company_id, out_order_code, order_code, sys_source) values (1, ?, ?, ?)", sn, "SO" + sn, PDD);
        long id = System.nanoTime();
        shop.putRefund(refund(id, sn, 3));
        shop.putRefund(refund(id + 1, sn + "-unknown", 3));

        run("thirdSyncRefundJob");

        Map<String, Object> preSoReturn = jdbc.queryForMap("select * from pre_so_return where out_refund_id = ?", String.valueOf(id));
        // The return keeps the order sn as out_tid, with has_good_return 1 and is_handled 0 for a
        // new return.
        assertEquals(Arrays.asList(sn, PDD, 1, 0), Arrays.asList(preSoReturn.get("out_tid"), preSoReturn.get("sys_source"),
                preSoReturn.get("has_good_return"), preSoReturn.get("is_handled")));
        // compareTo ignores scale, so any stored scale of 9.90 passes.
        assertEquals(0, new BigDecimal("9.90").compareTo((BigDecimal) preSoReturn.get("refund_fee")));
        assertEquals(1, (int) jdbc.queryForObject("select num from pre_so_return_item where out_refund_id = ?", Integer.class, String.valueOf(id)));
        // The refund of the unknown order stores nothing.
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from pre_so_return where out_refund_id = ?", Integer.class, String.valueOf(id + 1)));
    }

    @Test
    void productMappingJobsKeepTheShopsSkusOnceAndMapThemByMerchantCode() throws Exception {
        // The shop's third store id 9001 is expected in third_store_code of every mapping row.
        jdbc.update("update auth_config set ext_params = '{\"thirdStoreId\":\"9001\"}' where store_id = ?", store);
        // Merchant product store + 5 carries code P1-store, the merchant code of goods 1001's
        // first sku.
        jdbc.update("insert into merchant_product (id, merchant_id, store_id, code, chinese_name) values (?, ?, ?, ?, 'tea')", store + 5, store, store, "P1-" + store);
        shop.putGoods(goods(1001L, 11L, "P1-" + store, 12L, "P2-" + store));

        run("thirdProductMappingGetPddProductJob");
        // The second run must not add rows, which is checked by the count of 2 below.
        run("thirdProductMappingGetPddProductJob");
        run("thirdProductMappingAutoMapProductJob");

        List<Map<String, Object>> rows = jdbc.queryForList("select third_product_code, sku_id, third_store_code, third_goods_id, store_mp_id"
                + " from third_product_mapping where store_id = ? order by third_product_code", store);
        assertEquals(2, rows.size());
        // The values follow the select's column order. third_product_code holds the PDD sku id and
        // sku_id holds the merchant code. Only the P1 row maps to store + 5.
        assertEquals(Arrays.asList("11", "P1-" + store, "9001", "1001", store + 5), Arrays.asList(rows.get(0).values().toArray()));
        // Sku 12's code P2-store matches no merchant product, so store_mp_id stays null.
        assertEquals(Arrays.asList("12", "P2-" + store, "9001", "1001", null), Arrays.asList(rows.get(1).values().toArray()));
    }

    private long channelItem(String itemId, String pushField) {
        // pushField is joined into the SQL as a column name, and that column starts at 0. The item
        // maps to store mp id store + 10 with code P1.
        jdbc.update("insert into channel_item (company_id, merchant_id, store_id, channel_code, item_id, store_mp_id, product_code, " + pushField
                + ") values (1, ?, ?, ?, ?, ?, 'P1', 0)", store, store, PDD, itemId, store + 10);
        // The id is looked up by store and item id, which each test keeps unique.
        return jdbc.queryForObject("select id from channel_item where store_id = ? and item_id = ?", Long.class, store, itemId);
    }

    private void channelSku(long channelItemId, String itemId, String skuId, Long storeMpId) {
        // A null storeMpId leaves the sku unmapped.
        jdbc.update("insert into channel_sku (company_id, merchant_id, store_id, channel_code, channel_item_id, item_id, sku_id, store_mp_id) values (1, ?, ?, ?, ?, ?, ?, ?)",
                store, store, PDD, channelItemId, itemId, skuId, storeMpId);
    }

    private static PriceListStoreMpPriceByItemIdsResponse price(long itemId, String price, String market, String group) {
        PriceListStoreMpPriceByItemIdsResponse p = new PriceListStoreMpPriceByItemIdsResponse();
        p.setItemId(itemId);
        p.setSalePriceWithTax(new BigDecimal(price));
        // A null market price is passed on as null; group must not be null, as new BigDecimal
        // throws on a null string.
        p.setMarketPrice(market == null ? null : new BigDecimal(market));
        p.setGroupPrice(new BigDecimal(group));
        return p;
    }

    private static StockListStoreMpStockByItemIdsResponse stock(long itemId, String num) {
        // Stock builder keyed by store mp id, setting only the virtual available stock.
        StockListStoreMpStockByItemIdsResponse s = new StockListStoreMpStockByItemIdsResponse();
        s.setItemId(itemId);
        s.setVirtualAvailableStockNum(new BigDecimal(num));
        return s;
    }
}
