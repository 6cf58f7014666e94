package com.calvatro.odts.channel.taobao;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.third.taobao.TopFixture;
import com.taobao.api.domain.Refund;
import com.taobao.api.domain.Trade;
import com.taobao.api.request.LogisticsOfflineSendRequest;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;
import ody.soa.product.response.StockListStoreMpStockByItemIdsResponse;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import stubs.HttpStandIn;

import static com.calvatro.odts.Jobs.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The generic channel jobs, run as the executor runs them (param: the channel), on the Taobao
 * (210009) and Tmall (210001) handlers, an auth config of the database and the TOP stand-in.
 */
@SpringBootTest
@Transactional
class TopThirdSyncJobsTest {

    /**
     * Suffixes of the switch property names. odts.switch. plus the channel plus a suffix gives
     * keys such as odts.switch.210009.syncPrice, and the empty suffix gives the bare
     * odts.switch.210009.
     */
    private static final String[] SWITCHES = {"", ".syncAllProducts", ".syncIncrProducts", ".delivery", ".syncRefunds", ".syncPrice", ".syncStock"};

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ProductCentreStandIn productCentre;

    @Autowired
    private HttpStandIn httpStandIn;

    @Value("${stubs.http.port}")
    private int port;

    /**
     * System properties are JVM-wide and outside the transaction, so each switch that open sets is
     * cleared here for both channels. Otherwise a switch would stay on for later tests.
     */
    @AfterEach
    void clear() {
        productCentre.clear();
        for (String channel : new String[] {"210009", "210001"}) {
            for (String key : SWITCHES) {
                System.clearProperty("odts.switch." + channel + key);
            }
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"210009", "210001"})
    void fullSyncStoresTheItemsAndSkusMatchedByCode(String channel) throws Exception {
        TopFixture shop = open(channel);
        // Item 1001 with outer code P-A has skus 2001 (P-A1) and 2002 (P-A2). The product centre
        // knows only the codes P-A and P-A1.
        shop.item(1001L, "P-A", "20.00", new Date(), TopFixture.sku(1001L, 2001L, "P-A1"), TopFixture.sku(1001L, 2002L, "P-A2"));
        product(shop, 501L, "P-A");
        product(shop, 511L, "P-A1");

        // Expected result: the item row gets store_mp_id 501 through code P-A. Ordered by sku id,
        // sku 2001 gets 511 and sku 2002 stays null, as no product carries P-A2.
        run("thirdFullSyncMpJob", channel);

        Map<String, Object> item = jdbc.queryForMap("SELECT * FROM channel_item WHERE store_id = ?", shop.storeId);
        assertEquals(Arrays.asList("1001", "item 1001", "P-A", 501L), Arrays.asList(item.get("item_id"), item.get("item_name"), item.get("outer_id"), item.get("store_mp_id")));
        assertEquals(Arrays.asList(511L, null), jdbc.queryForList("SELECT store_mp_id FROM channel_sku WHERE store_id = ? ORDER BY sku_id", Long.class, shop.storeId));
    }

    @ParameterizedTest
    @ValueSource(strings = {"210009", "210001"})
    void incrementSyncTakesTheItemsModifiedInTheWindow(String channel) throws Exception {
        TopFixture shop = open(channel);
        Date last = DateUtils.addHours(new Date(), -3);
        // A channel_item row for 1001 with no product link and a stored time three hours back. The
        // TOP item is modified ten minutes after that time, and the job is expected to rewrite the
        // row's name and outer code.
        shop.channelItem("1001", null, null, last);
        shop.item(1001L, "P-A", "20.00", DateUtils.addMinutes(last, 10));

        run("thirdIncrementSyncMpJob", channel);

        assertEquals(Arrays.asList("item 1001", "P-A"), jdbc.queryForObject("SELECT item_name, outer_id FROM channel_item WHERE store_id = ?",
                (rs, n) -> Arrays.asList(rs.getString(1), rs.getString(2)), shop.storeId));
    }

    @ParameterizedTest
    @ValueSource(strings = {"210009", "210001"})
    void syncPricePushesTheLowestSkuPriceAndTheSkuPrices(String channel) throws Exception {
        TopFixture shop = open(channel);
        shop.item(1001L, "P-A", "30.00", new Date(), TopFixture.sku(1001L, 2001L, "P-A1"));
        // Item row linked to store product 501, priced 20.00 below; its sku row is linked to 511,
        // priced 18.00. The TOP item itself starts at 30.00.
        long item = shop.channelItem("1001", 501L, "P-A", null);
        shop.channelSku(item, "1001", "2001", 511L, "P-A1");
        price(501L, "20.00");
        price(511L, "18.00");

        run("thirdSyncPriceJob", channel);

        // Both the TOP item and its sku end at 18.00: the item receives the sku's lower price
        // rather than its own 20.00. The item row is then marked with price push status 1.
        assertEquals(Arrays.asList("18.00", "18.00"), Arrays.asList(shop.shop().items.get(1001L).getPrice(), shop.shop().sku(1001L, 2001L).getPrice()));
        assertEquals(1, (int) jdbc.queryForObject("SELECT price_auto_push_status FROM channel_item WHERE id = ?", Integer.class, item));
    }

    @ParameterizedTest
    @ValueSource(strings = {"210009", "210001"})
    void syncStockPushesTheSkuStockAndMarksTheUnknownItemFailed(String channel) throws Exception {
        TopFixture shop = open(channel);
        shop.item(1001L, "P-A", "30.00", new Date(), TopFixture.sku(1001L, 2001L, "P-A1"));
        long item = shop.channelItem("1001", 501L, "P-A", null);
        shop.channelSku(item, "1001", "2001", 511L, "P-A1");
        // Item 1002 exists only locally; the TOP shop has no such item.
        long unknown = shop.channelItem("1002", 502L, "P-B", null);
        stock(501L, "9");
        stock(511L, "6");
        stock(502L, "3");

        run("thirdSyncStockJob", channel);

        // The sku gets 6 from store product 511, not the item's 9. Stock push status 1 marks the
        // pushed item and 2 the one TOP does not know.
        assertEquals(6L, (long) shop.shop().sku(1001L, 2001L).getQuantity());
        assertEquals(Arrays.asList(1, 2), Arrays.asList(jdbc.queryForObject("SELECT stock_auto_push_status FROM channel_item WHERE id = ?", Integer.class, item),
                jdbc.queryForObject("SELECT stock_auto_push_status FROM channel_item WHERE id = ?", Integer.class, unknown)));
    }

    @ParameterizedTest
    @ValueSource(strings = {"210009", "210001"})
    void syncRefundStoresTheRefundsOfLocalOrders(String channel) throws Exception {
        TopFixture shop = open(channel);
        // oid serves as the refund's line id and oid - 1 as its trade id. The pre_so and so rows
        // under that trade id and this channel make the order local. The stored return row keeps
        // oid as out_oid and false as has_good_return 0.
        long oid = System.nanoTime();
        jdbc.update("INSERT INTO pre_so (out_order_code, order_code, sys_source) VALUES (?, ?, ?)", String.valueOf(oid - 1), "SO" + oid, channel);
        jdbc.update("INSERT INTO so (out_order_code, order_code, sys_source) VALUES (?, ?, ?)", String.valueOf(oid - 1), "SO" + oid, channel);
        Refund refund = new Refund();
        refund.setRefundId("R" + oid);
        refund.setTid(oid - 1);
        refund.setOid(oid);
        refund.setNumIid(1001L);
        refund.setStatus("WAIT_SELLER_AGREE");
        refund.setTotalFee("9.90");
        refund.setRefundFee("9.90");
        refund.setPrice("9.90");
        refund.setNum(1L);
        refund.setHasGoodReturn(false);
        refund.setCreated(DateUtils.addMinutes(new Date(), -10));
        refund.setModified(DateUtils.addMinutes(new Date(), -5));
        shop.shop().refunds.put(refund.getRefundId(), refund);

        run("thirdSyncRefundJob", channel);

        assertEquals(Arrays.asList(String.valueOf(oid), channel, 0), jdbc.queryForObject("SELECT out_oid, sys_source, has_good_return FROM pre_so_return WHERE out_refund_id = ?",
                (rs, n) -> Arrays.asList(rs.getString(1), rs.getString(2), rs.getInt(3)), refund.getRefundId()));
    }

    @ParameterizedTest
    @ValueSource(strings = {"210009", "210001"})
    void syncPackageShipsTheDeliveredOrders(String channel) throws Exception {
        TopFixture shop = open(channel);
        long tid = System.nanoTime();
        // A pre_so of the fixture's store with is_delivery_push 0, a yto package with express
        // number YT plus tid, and a mapping of yto to YTO. The TOP trade waits for shipping.
        jdbc.update("INSERT INTO pre_so (out_order_code, order_code, store_id, order_status, is_delivery_push, sys_source) VALUES (?, ?, ?, 1060, 0, ?)",
                String.valueOf(tid), "SO" + tid, String.valueOf(shop.storeId), channel);
        jdbc.update("INSERT INTO so_package (order_code, out_order_code, delivery_company_id, delivery_express_nbr) VALUES (?, ?, 'yto', ?)",
                "SO" + tid, String.valueOf(tid), "YT" + tid);
        jdbc.update("INSERT INTO delivery_mapping (channel_code, delivery_company_no, target_delivery_company_no, is_deleted) VALUES (?, 'yto', 'YTO', 0)", channel);
        Trade trade = new Trade();
        trade.setTid(tid);
        trade.setStatus("WAIT_SELLER_SEND_GOODS");
        shop.shop().trades.put(tid, trade);

        run("thirdSyncPackageJob", channel);

        // The first recorded shipment carries the trade id, the package number and the mapped code
        // YTO rather than the local yto. The same Trade object then shows the shipped status.
        LogisticsOfflineSendRequest sent = (LogisticsOfflineSendRequest) shop.shop().shipments.get(0);
        assertEquals(Arrays.asList(tid, "YT" + tid, "YTO"), Arrays.asList(sent.getTid(), sent.getOutSid(), sent.getCompanyCode()));
        assertEquals("WAIT_BUYER_CONFIRM_GOODS", trade.getStatus());
    }

    @ParameterizedTest
    @ValueSource(strings = {"210009", "210001"})
    void refreshTokenExchangesTheAuthCodeAndSavesTheToken(String channel) throws Exception {
        TopFixture shop = open(channel);
        String path = "/oauth/token" + shop.storeId;
        jdbc.update("UPDATE application_info SET refresh_token_url = ?, auth_call_back_url = 'http://127.0.0.1/callback' "
                + "WHERE id = (SELECT application_info_id FROM auth_config WHERE id = ?)", "http://127.0.0.1:" + port + path, shop.authId);
        jdbc.update("UPDATE auth_config SET access_token = NULL WHERE id = ?", shop.authId);
        // The answer gives new tokens and a user nick. The job must save both tokens and put the
        // nick into ext_params as JSON.
        httpStandIn.answer(path, "{\"access_token\":\"new-" + shop.storeId + "\",\"refresh_token\":\"r\",\"expires_in\":86400,\"taobao_user_nick\":\"nick\"}");

        run("thirdRefreshTokenJob", channel);

        Map<String, Object> auth = jdbc.queryForMap("SELECT * FROM auth_config WHERE id = ?", shop.authId);
        assertEquals(Arrays.asList("new-" + shop.storeId, "r"), Arrays.asList(auth.get("access_token"), auth.get("refresh_token")));
        assertEquals("nick", JSON.parseObject((String) auth.get("ext_params")).getString("taobao_user_nick"));
        HttpStandIn.Request sent = httpStandIn.getRequests().stream().filter(r -> r.getPath().equals(path)).findFirst().orElseThrow(AssertionError::new);
        // The request body is form-encoded as an authorization_code grant carrying code A plus the
        // store id, which is what the fixture's config is expected to hold as its auth code.
        assertTrue(sent.getBody().contains("grant_type=authorization_code") && sent.getBody().contains("code=A" + shop.storeId), sent.getBody());
    }

    // A shop of the channel, every switch of the channel on, the channel's other auth configs set aside.
    private TopFixture open(String channel) {
        for (String key : SWITCHES) {
            System.setProperty("odts.switch." + channel + key, "true");
        }
        // Deleted inside the test transaction, so these configs return after the rollback.
        jdbc.update("DELETE FROM auth_config WHERE channel_code = ?", channel);
        return new TopFixture(jdbc, channel);
    }

    /**
     * Registers a merchant product for the fixture's merchant and store with mpId id + 100 (501
     * gives 601). Its code is what the full sync matches against outer ids.
     */
    private void product(TopFixture shop, Long id, String code) {
        MerchantProductListMerchantProductByPageResponse product = new MerchantProductListMerchantProductByPageResponse();
        product.setId(id);
        product.setMpId(id + 100);
        product.setCode(code);
        productCentre.putMerchantProduct(TopFixture.MERCHANT_ID, shop.storeId, product);
    }

    /**
     * Registers a sale price with tax keyed by store product id.
     */
    private void price(Long storeMpId, String price) {
        PriceListStoreMpPriceByItemIdsResponse response = new PriceListStoreMpPriceByItemIdsResponse();
        response.setItemId(storeMpId);
        response.setSalePriceWithTax(new BigDecimal(price));
        productCentre.putPrice(response);
    }

    /**
     * Registers virtual available stock keyed by store product id.
     */
    private void stock(Long storeMpId, String num) {
        StockListStoreMpStockByItemIdsResponse response = new StockListStoreMpStockByItemIdsResponse();
        response.setItemId(storeMpId);
        response.setVirtualAvailableStockNum(new BigDecimal(num));
        productCentre.putStock(response);
    }
}
