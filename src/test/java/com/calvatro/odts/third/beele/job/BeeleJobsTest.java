/*
 * Runs the Beele jobs by name through Jobs.run, each with the same "1,20" parameter, against an
 * HTTP endpoint served by HttpStandIn at a path unique to each test. setUp points
 * application_info.api_url at that path and ties an auth_config row to it for this test's store.
 * Each test sets the reply with standIn.answer, seeds channel_item rows with item() and prices
 * with price(), runs a job, and then checks the push status columns and the requests filtered by
 * calls(). The class is @Transactional, so the seeded rows roll back after each test.
 */
package com.calvatro.odts.third.beele.job;


import com.calvatro.odts.Jobs;
import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Beele (Ebai product side) jobs against the Beele API at application_info.api_url (the HTTP
 * stand-in): the product pulls add the skus not yet known as channel items, the first price and
 * stock pushes send the pending items and mark them.
 */
@SpringBootTest
@Transactional
class BeeleJobsTest {

    /**
     * A reply with errno 0 and an empty list, which ends the incremental pull.
     */
    private static final String EMPTY_PAGE = "{\"body\":{\"errno\":0,\"data\":{\"list\":[]}}}";

    /**
     * The path prefix separates this test's requests from the others in the shared HttpStandIn
     * request log.
     */
    private final String path = "/beele" + System.nanoTime();

    /**
     * The store id is below 10^9. It is used both in auth_config and as store_id on every
     * channel_item row, so the queries that filter by store see only this test's rows.
     */
    private final long store = System.nanoTime() % 1000000000L;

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
        jdbc.update("insert into application_info (company_id, channel_code, api_url) values (1, '210005', ?)", "http://127.0.0.1:" + port + path);
        // The new id is read back through the unique api_url because update() does not return the
        // generated key.
        Long app = jdbc.queryForObject("select id from application_info where api_url = ?", Long.class, "http://127.0.0.1:" + port + path);
        // auth_code 'SHOP1' is what the requests carry as "shop_id", as the full-pull test checks.
        jdbc.update("insert into auth_config (company_id, channel_code, auth_code, app_key, app_secret, application_info_id, merchant_id, store_id)"
                + " values (1, '210005', 'SHOP1', 'beele-key', 'secret', ?, 7, ?)", app, store);
    }

    @Test
    void theFullPullAddsTheSkusNotYetKnown() throws Exception {
        // 10087 is already a channel item, so only 10086 should be added. Ordering by item_id
        // gives "drug" (10086) and then the existing "pill" (10087), and exactly two rows means
        // 10087 was not added again.
        item("10087", 9002L, 0);
        standIn.answer(path, "{\"body\":{\"errno\":0,\"pages\":1,\"data\":{\"list\":["
                + "{\"sku_id\":10086,\"name\":\"drug\"},{\"sku_id\":10087,\"name\":\"pill\"}]}}}");

        Jobs.run("beeleFullSyncMpJob", "1,20");

        assertEquals(Arrays.asList("drug", "pill"), jdbc.queryForList("select item_name from channel_item where channel_code = '210005'"
                + " and store_id = ? order by item_id", String.class, store));
        List<HttpStandIn.Request> calls = calls();
        // The reply says pages is 1, so one request is enough.
        assertEquals(1, calls.size());
        assertTrue(body(calls.get(0)).contains("cmd=sku.list"));
        assertTrue(body(calls.get(0)).contains("\"shop_id\":\"SHOP1\""));
    }

    @Test
    void theIncrementalPullAddsThePagesUntilAnEmptyOne() throws Exception {
        // The reply has no pages field, so the job keeps asking for the next page until a page
        // comes back empty.
        standIn.answer(path, "{\"body\":{\"errno\":0,\"data\":{\"list\":[{\"sku_id\":10086,\"name\":\"drug\"}]}}}");
        // The platform runs out of pages once the first page is answered (a second request is sent).
        Thread lastPage = new Thread(() -> {
            // Busy-waits until a second request appears, then switches the reply to EMPTY_PAGE.
            // The interrupt in finally stops the loop if the job ends first, and join makes sure
            // the thread is done before the asserts.
            while (calls().size() < 2 && !Thread.currentThread().isInterrupted()) {
                Thread.onSpinWait();
            }
            standIn.answer(path, EMPTY_PAGE);
        });
        lastPage.start();
        try {
            Jobs.run("beeleIncrementSyncMpJob", "1,20");
        } finally {
            lastPage.interrupt();
            lastPage.join();
        }

        // Exactly one row: the same sku can be answered on more than one page before the switch,
        // and it must not be added twice.
        assertEquals(1, jdbc.queryForObject("select count(*) from channel_item where channel_code = '210005' and item_id = '10086'"
                + " and store_id = ?", Integer.class, store));
        assertTrue(calls().size() >= 2);
        assertTrue(body(calls().get(0)).contains("\"page\":1"));
    }

    @Test
    void theFirstPricePushSendsThePendingItemsAndMarksThem() throws Exception {
        // Two items are pending (status 0) and one is already pushed (status 1). Only the store
        // products 9001 and 9002 have prices.
        long pushed = item("10086", 9001L, 0);
        long failed = item("10087", 9002L, 0);
        long done = item("10088", 9003L, 1);
        price(9001L, "12.5", "15");
        price(9002L, "8", "9");
        // errno 1 with a failed_list naming 10087: 10086 becomes 1, 10087 becomes 2 with error_msg
        // as its remark, and 10088 is not touched.
        standIn.answer(path, "{\"body\":{\"errno\":1,\"error\":\"partly\"},\"failed_list\":[{\"sku_id\":\"10087\",\"error_msg\":\"off shelf\"}]}");

        Jobs.run("beeleFirstSyncPriceJob", "1,20");

        assertEquals(1, pushStatus("price", pushed));
        assertEquals(2, pushStatus("price", failed));
        assertEquals("off shelf", jdbc.queryForObject("select price_push_error_remark from channel_item where id = ?", String.class, failed));
        assertEquals(1, pushStatus("price", done));
        List<HttpStandIn.Request> calls = calls();
        assertEquals(1, calls.size());
        assertTrue(body(calls.get(0)).contains("cmd=sku.price.update.batch"));
        // Each sku is sent as "sku:sale,market;" with prices times 100, so 12.5 and 15 become
        // "10086:1250.0,1500;".
        assertTrue(body(calls.get(0)).contains("10086:1250.0,1500;"), body(calls.get(0)));
    }

    @Test
    void theFirstPricePushLeavesTheItemsWithoutAPricePending() throws Exception {
        // The store product ids come from the store instead of the fixed 9001 and 9002 that other
        // tests price in the shared ProductCentreStandIn bean, so the second item is certain to
        // have no price.
        long pushed = item("10086", store + 1, 0);
        long unpriced = item("10087", store + 2, 0);
        price(store + 1, "12.5", "15");
        standIn.answer(path, "{\"body\":{\"errno\":0,\"error\":\"success\"}}");

        Jobs.run("beeleFirstSyncPriceJob", "1,20");

        assertEquals(1, pushStatus("price", pushed));
        // An item with no price stays pending at 0. In the stock job, an item with no stock row is
        // marked failed with 2 instead.
        assertEquals(0, pushStatus("price", unpriced));
    }

    @Test
    void theFirstStockPushSendsTheStockOfThePendingItemsAndMarksThem() throws Exception {
        long pushed = item("10086", 9001L, 0);
        // 5 units for store product 9001 of this store, sent as "10086:5;".
        jdbc.update("insert into im_virtual_channel_stock (company_id, store_id, item_id, code, virtual_available_stock_num) values (1, ?, 9001, 'P10086', 5)",
                store);
        standIn.answer(path, "{\"body\":{\"errno\":0,\"error\":\"success\",\"data\":\"\"}}");

        Jobs.run("beeleFirstSyncStockJob", "1,20");

        assertEquals(1, pushStatus("stock", pushed));
        List<HttpStandIn.Request> calls = calls();
        assertEquals(1, calls.size());
        assertTrue(body(calls.get(0)).contains("cmd=sku.stock.update.batch"));
        assertTrue(body(calls.get(0)).contains("\"skuid_stocks\":\"10086:5;\""), body(calls.get(0)));
    }

    @Test
    void theFirstStockPushMarksTheItemsWithoutAStockRecordFailed() throws Exception {
        long pushed = item("10086", 9001L, 0);
        long unstocked = item("10087", 9002L, 0);
        jdbc.update("insert into im_virtual_channel_stock (company_id, store_id, item_id, code, virtual_available_stock_num) values (1, ?, 9001, 'P10086', 5)",
                store);
        standIn.answer(path, "{\"body\":{\"errno\":0,\"error\":\"success\",\"data\":\"\"}}");

        Jobs.run("beeleFirstSyncStockJob", "1,20");

        assertEquals(1, pushStatus("stock", pushed));
        // 10087 has no im_virtual_channel_stock row, so it is marked 2 while 10086 is pushed.
        assertEquals(2, pushStatus("stock", unstocked));
    }

    private long item(String itemId, Long storeMpId, int pushStatus) {
        // Sets both the price and the stock push status to pushStatus and names the item "pill".
        // The row id is then read back by store and item id.
        jdbc.update("insert into channel_item (company_id, channel_code, merchant_id, store_id, item_id, item_name, product_code, store_mp_id,"
                + " price_auto_push_status, stock_auto_push_status) values (1, '210005', 7, ?, ?, ?, ?, ?, ?, ?)",
                store, itemId, "pill", "P" + itemId, storeMpId, pushStatus, pushStatus);
        return jdbc.queryForObject("select id from channel_item where store_id = ? and item_id = ?", Long.class, store, itemId);
    }

    private void price(Long storeMpId, String sale, String market) {
        PriceListStoreMpPriceByItemIdsResponse price = new PriceListStoreMpPriceByItemIdsResponse();
        // The price is keyed by the store product id, which is what channel_item.store_mp_id
        // holds.
        price.setItemId(storeMpId);
        price.setSalePriceWithTax(new BigDecimal(sale));
        price.setMarketPrice(new BigDecimal(market));
        productCentre.putPrice(price);
    }

    private int pushStatus(String kind, long id) {
        // kind is "price" or "stock" and picks the column, so only these two fixed strings should
        // be passed.
        return jdbc.queryForObject("select " + kind + "_auto_push_status from channel_item where id = ?", Integer.class, id);
    }

    private String body(HttpStandIn.Request request) {
        // The body is form-encoded, so it is decoded with UTF-8 before the tests look for the cmd
        // and JSON text in it.
        return URLDecoder.decode(request.getBody(), StandardCharsets.UTF_8);
    }

    private List<HttpStandIn.Request> calls() {
        return standIn.getRequests().stream().filter(r -> r.getPath().startsWith(path)).collect(Collectors.toList());
    }
}
