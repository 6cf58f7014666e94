package com.calvatro.odts.channel.jd;

import com.calvatro.odts.Jobs;
import com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList.Sku;
import com.jd.open.api.sdk.domain.ware.WareReadService.response.searchWare4Valid.Ware;

import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;
import ody.soa.product.response.StockListStoreMpStockByItemIdsResponse;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.HttpStandIn;
import stubs.JdPlatform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The generic channel jobs run for JD (param 210008) through JdThirdSyncJobHandler, on a JD shop
 * of the test's own (the other JD auth configs set aside in the test's transaction), the JD
 * platform stand-in and the product centre stand-in.
 */
@SpringBootTest
@Transactional
class JdThirdSyncJobsTest {

    /**
     * The JD channel code serves as the job parameter, as the middle of the switch keys and as the
     * channel_code column value.
     */
    private static final String JD = "210008";

    /**
     * Suffixes of the odts.switch.210008 system properties. The empty suffix gives the bare key
     * odts.switch.210008.
     */
    private static final List<String> SWITCHES = Arrays.asList("", ".syncAllProducts", ".syncIncrProducts", ".syncPrice", ".syncStock");

    /**
     * One number serves as merchant, store and application id for this test instance, normally
     * between 2200000 and 2299999 from the nanosecond clock. For example, a clock ending in 42017
     * gives 2242017. store + 1 and store + 2 serve as product ids.
     */
    private final long store = 2200000 + System.nanoTime() % 100000;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ProductCentreStandIn productCentre;

    @Autowired
    private HttpStandIn standIn;

    @Value("${stubs.http.port}")
    private int port;

    @BeforeEach
    void shop() {
        JdPlatform.clear();
        productCentre.clear();
        standIn.clear();
        // System properties are not undone by the rollback, which is why switchesOff clears them
        // after every test.
        SWITCHES.forEach(key -> System.setProperty("odts.switch." + JD + key, "true"));
        // Deleting the other JD auth configs inside the transaction leaves the jobs only this shop
        // to process, and the rollback restores the deleted rows.
        jdbc.update("delete from auth_config where channel_code = ?", JD);
        // The application row has id store, so the auth config below can link to it by that
        // number.
        jdbc.update("insert into application_info (id, company_id, channel_code, app_key, app_secret, api_url, refresh_token_url)"
                + " values (?, 1, ?, 'key', 's', ?, ?)", store, JD, "http://127.0.0.1:" + port + "/routerjson", "http://127.0.0.1:" + port + "/jd/oauth/");
        // Refresh token 'refresh' is the value the refresh test expects in the outgoing query.
        jdbc.update("insert into auth_config (company_id, channel_code, auth_code, app_key, app_secret, application_info_id, merchant_id, store_id,"
                + " access_token, refresh_token) values (1, ?, 'A', 'key', 's', ?, ?, ?, 'token', 'refresh')", JD, store, store, store);
    }

    @AfterEach
    void switchesOff() {
        SWITCHES.forEach(key -> System.clearProperty("odts.switch." + JD + key));
    }

    @Test
    void fullSyncStoresTheWaresOfTheShop() throws Exception {
        MerchantProductListMerchantProductByPageResponse product = new MerchantProductListMerchantProductByPageResponse();
        product.setId(store + 1);
        product.setMpId(store + 2);
        product.setCode("P-1");
        // Merchant product with id store + 1 and code P-1; only the ware's sku 211 carries that
        // code as its outer id.
        productCentre.putMerchantProduct(store, store, product);
        JdPlatform.putWare(ware(21L, new Date()), sku(211L, "P-1"), sku(212L, "P-2"));

        run("thirdFullSyncMpJob");

        // queryForMap throws unless exactly one row matches, so the full sync must store ware 21
        // once.
        Map<String, Object> item = jdbc.queryForMap("select * from channel_item where store_id = ?", store);
        assertEquals(Arrays.asList("21", "ware 21"), Arrays.asList(item.get("item_id"), item.get("item_name")));
        List<Map<String, Object>> skus = jdbc.queryForList("select sku_id, store_mp_id from channel_sku where channel_item_id = ? order by sku_id", item.get("id"));
        // Sku 211 maps to the product's id store + 1, not to its mpId store + 2. Sku 212, with
        // code P-2, stays unmapped as null.
        assertEquals(Arrays.asList("211", store + 1, "212", null), Arrays.asList(skus.get(0).get("sku_id"), skus.get(0).get("store_mp_id"),
                skus.get(1).get("sku_id"), skus.get(1).get("store_mp_id")));
    }

    @Test
    void incrementSyncPullsTheWaresChangedAfterTheCursor() throws Exception {
        // The cursor is set one day back. Ware 22 changed 30 minutes after it and ware 23 five
        // hours after it.
        Date last = DateUtils.addDays(new Date(), -1);
        jdbc.update("insert into channel_item (company_id, merchant_id, store_id, channel_code, auth_code, item_id, last_query_time) values (1, ?, ?, ?, 'A', '20', ?)",
                store, store, JD, last);
        JdPlatform.putWare(ware(22L, DateUtils.addMinutes(last, 30)), sku(221L, "P-1"));
        JdPlatform.putWare(ware(23L, DateUtils.addHours(last, 5)), sku(231L, "P-1"));

        run("thirdIncrementSyncMpJob");

        // Only the seeded item 20 and ware 22 are expected: 23 lies outside the window this run
        // pulls from the cursor.
        assertEquals(Arrays.asList("20", "22"), jdbc.queryForList("select item_id from channel_item where store_id = ? order by item_id", String.class, store));
    }

    @Test
    void syncPriceAndStockSetTheSkusOnJdAndMarkTheItems() throws Exception {
        JdPlatform.putWare(ware(21L, new Date()), sku(211L, "P-1"));
        // Item 21 is mapped to store mp id store + 1 with both push statuses at 0, and the sku row
        // links sku 211 to the same product. Price and stock below are keyed by that id.
        jdbc.update("insert into channel_item (company_id, merchant_id, store_id, channel_code, auth_code, item_id, store_mp_id, product_code,"
                + " price_auto_push_status, stock_auto_push_status) values (1, ?, ?, ?, 'A', '21', ?, 'P-1', 0, 0)", store, store, JD, store + 1);
        long item = jdbc.queryForObject("select id from channel_item where store_id = ?", Long.class, store);
        jdbc.update("insert into channel_sku (company_id, merchant_id, store_id, channel_code, auth_code, channel_item_id, item_id, sku_id, store_mp_id)"
                + " values (1, ?, ?, ?, 'A', ?, '21', '211', ?)", store, store, JD, item, store + 1);
        PriceListStoreMpPriceByItemIdsResponse price = new PriceListStoreMpPriceByItemIdsResponse();
        price.setItemId(store + 1);
        price.setSalePriceWithTax(new BigDecimal("19.90"));
        productCentre.putPrice(price);
        StockListStoreMpStockByItemIdsResponse stock = new StockListStoreMpStockByItemIdsResponse();
        stock.setItemId(store + 1);
        stock.setVirtualAvailableStockNum(new BigDecimal("8"));
        productCentre.putStock(stock);

        run("thirdSyncPriceJob");
        run("thirdSyncStockJob");

        assertEquals(Arrays.asList(new BigDecimal("19.90"), 8L), Arrays.asList(JdPlatform.price(211L), JdPlatform.stock(211L)));
        // Both push statuses move from 0 to 1 once the pushes succeed.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(jdbc.queryForMap("select * from channel_item where id = ?", item).get("price_auto_push_status"),
                jdbc.queryForMap("select * from channel_item where id = ?", item).get("stock_auto_push_status")));
    }

    @Test
    void refreshTokenRenewsTheTokenWithTheRefreshToken() throws Exception {
        standIn.answer("/jd/oauth/", "{\"access_token\":\"token-2\",\"refresh_token\":\"refresh-2\",\"expires_in\":3600}");

        run("thirdRefreshTokenJob");

        assertEquals(Arrays.asList("token-2", "refresh-2"), Arrays.asList(
                jdbc.queryForMap("select * from auth_config where store_id = ?", store).get("access_token"),
                jdbc.queryForMap("select * from auth_config where store_id = ?", store).get("refresh_token")));
        // The request must carry the stored refresh token and the refresh_token grant type.
        assertTrue(standIn.getRequests().get(0).getQuery().contains("grant_type=refresh_token&refresh_token=refresh"));
        // The path is the refresh_token_url /jd/oauth/ followed by refresh_token.
        assertEquals("/jd/oauth/refresh_token", standIn.getRequests().get(0).getPath());
    }

    /**
     * Every job in this class runs with the JD code as its parameter and must report success.
     */
    private static void run(String job) throws Exception {
        Jobs.run(job, JD);
    }

    private static Ware ware(Long wareId, Date modified) {
        Ware ware = new Ware();
        ware.setWareId(wareId);
        // The title "ware " plus the id is what the full sync test expects in item_name.
        ware.setTitle("ware " + wareId);
        ware.setModified(modified);
        return ware;
    }

    private static Sku sku(Long skuId, String outerId) {
        Sku sku = new Sku();
        sku.setSkuId(skuId);
        sku.setSkuName("sku " + skuId);
        // The outer id is the code the sync matches against merchant product codes.
        sku.setOuterId(outerId);
        return sku;
    }
}
