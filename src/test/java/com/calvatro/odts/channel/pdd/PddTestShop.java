/*
 * Base class for the PDD channel tests. Before each test it resets PddPlatform, registers carrier
 * 85 (YTO) and shop 9001 with a token tied to a random store, writes a matching auth_config row,
 * and turns on every PDD switch through a property source placed first in the Spring environment.
 * After each test it removes that source and, when no transaction is active, the auth_config row.
 * The static builders make platform goods, orders and refunds for tests to put on the shop, and
 * omsOrderStatuses reads what the OMS was sent.
 */
package com.calvatro.odts.channel.pdd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.Async;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsListGetResponse.GoodsListGetResponseGoodsListItemSkuListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderNumberListIncrementGetResponse.OrderSnIncrementGetResponseOrderSnListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderNumberListIncrementGetResponse.OrderSnIncrementGetResponseOrderSnListItemItemListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddRefundListIncrementGetResponse.RefundIncrementGetResponseRefundListItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ody.soa.product.ProductCentreStandIn;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import stubs.OmsMessageStandIn;
import stubs.PddPlatform;

/**
 * A PDD shop on the platform stand-in, authorised by an auth config of its own store, with every
 * PDD switch on. In a test's transaction the other PDD auth configs are set aside.
 */
public abstract class PddTestShop {

    /**
     * Channel code, used both in auth_config rows and as part of the switch property names.
     */
    protected static final String PDD = "210010";

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected ProductCentreStandIn productCentre;

    @Autowired
    protected OmsMessageStandIn omsStandIn;

    @Autowired
    private ConfigurableEnvironment environment;

    /**
     * Random store id per test instance, so each test gets its own auth_config and channel_item
     * rows; for example, a nanoTime ending in 12345 gives 7712345.
     */
    protected final long store = 7700000 + System.nanoTime() % 100000;

    /**
     * Replaced in openShop before each test. Tests register refunds on it and read the warehouse
     * updates it received.
     */
    protected PddPlatform.Shop shop;

    @BeforeEach
    void openShop() {
        // PddPlatform.get() hands every test the same instance, so shops and records of earlier
        // tests are dropped first.
        PddPlatform.get().reset();
        PddPlatform.get().addLogisticsCompany(85L, "YTO", "YTO Express");
        shop = PddPlatform.get().addShop("9001", "pdd shop");
        shop.setAccessToken("token-" + store);
        // Inside a test transaction the other PDD auth configs are deleted so only this store's
        // config remains. The deletion rolls back with the transaction.
        if (TransactionSynchronizationManager.isActualTransactionActive()) {
            jdbc.update("delete from auth_config where channel_code = ?", PDD);
        }
        // The auth config and the shop share one token, "token-" followed by the store id.
        jdbc.update("insert into auth_config (company_id, channel_code, auth_code, app_key, app_secret, merchant_id, store_id, store_name, access_token)"
                + " values (1, ?, 'code', 'key', 'secret', ?, ?, 'store', ?)", PDD, store, store, shop.getAccessToken());
        Map<String, Object> switches = new HashMap<>();
        // The empty key gives the channel-wide switch odts.switch.210010, and the others give
        // per-feature switches such as odts.switch.210010.syncPrice.
        for (String key : Arrays.asList("", ".syncOrderList", ".syncAllProducts", ".syncIncrProducts", ".delivery", ".syncRefunds",
                ".syncPrice", ".syncStock", ".operateRefund")) {
            switches.put("odts.switch." + PDD + key, "true");
        }
        // addFirst makes these values win over any other property source that defines the same
        // keys.
        environment.getPropertySources().addFirst(new MapPropertySource("pddTestSwitches", switches));
    }

    @AfterEach
    void closeShop() {
        // Removed so the switches don't carry over into later tests that share the Spring context.
        environment.getPropertySources().remove("pddTestSwitches");
        // Outside a transaction the inserted row was committed and must be deleted here. Inside
        // one, rollback removes it along with openShop's deletions.
        if (!TransactionSynchronizationManager.isActualTransactionActive()) {
            jdbc.update("delete from auth_config where store_id = ?", store);
        }
    }

    /**
     * Removes one switch from this test's source, so the key then resolves from later property
     * sources, if any define it. Call it only between openShop and closeShop, while the source is
     * registered; otherwise the get returns nothing to cast.
     */
    protected void switchOff(String key) {
        ((MapPropertySource) environment.getPropertySources().get("pddTestSwitches")).getSource().remove("odts.switch." + PDD + key);
    }

    /**
     * Builds goods with exactly two skus; each sku gets its code as both outer id and outer goods
     * id.
     */
    protected static GoodsListGetResponseGoodsListItem goods(long goodsId, long sku1, String code1, long sku2, String code2) {
        GoodsListGetResponseGoodsListItem goods = new GoodsListGetResponseGoodsListItem();
        goods.setGoodsId(goodsId);
        goods.setGoodsName("goods " + goodsId);
        goods.getSkuList().add(sku(sku1, code1));
        goods.getSkuList().add(sku(sku2, code2));
        return goods;
    }

    private static GoodsListGetResponseGoodsListItemSkuListItem sku(long skuId, String code) {
        GoodsListGetResponseGoodsListItemSkuListItem sku = new GoodsListGetResponseGoodsListItemSkuListItem();
        sku.setSkuId(skuId);
        sku.setOuterId(code);
        sku.setOuterGoodsId(code);
        sku.setSpec("spec " + skuId);
        return sku;
    }

    /** An order of one item (sku 21, code P1, two pieces) without after-sale, updated now. */
    protected static OrderSnIncrementGetResponseOrderSnListItem order(String orderSn, int orderStatus, int confirmStatus) {
        OrderSnIncrementGetResponseOrderSnListItem order = new OrderSnIncrementGetResponseOrderSnListItem();
        order.setOrderSn(orderSn);
        order.setOrderStatus(orderStatus);
        order.setConfirmStatus(confirmStatus);
        order.setTradeType(0);
        order.setReceiverName("Zhang San");
        order.setReceiverPhone("13800000000");
        order.setAddress("Road 1");
        order.setProvince("P");
        order.setCity("C");
        order.setTown("T");
        // The amounts agree with the single item: price 10.0 times 2 pieces gives goodsAmount
        // 20.0, with payAmount 18.0 and no postage.
        order.setGoodsAmount(20.0);
        order.setPayAmount(18.0);
        order.setPostage(0.0);
        order.setPayTime(PddPlatform.now());
        order.setCreatedTime(PddPlatform.now());
        OrderSnIncrementGetResponseOrderSnListItemItemListItem item = new OrderSnIncrementGetResponseOrderSnListItemItemListItem();
        item.setSkuId(21L);
        item.setOuterId("P1");
        item.setGoodsName("tea");
        item.setGoodsPrice(10.0);
        item.setGoodsCount(2);
        order.getItemList().add(item);
        return order;
    }

    /** An after-sale (status 2: refund asked) of one piece, 9.90 refunded, updated now. */
    protected static RefundIncrementGetResponseRefundListItem refund(long id, String orderSn, int afterSalesType) {
        // Amounts are strings here. Order amount 20.00, sku 21 and price 10.00 match what order()
        // builds, so a refund on the same sn lines up with that order.
        RefundIncrementGetResponseRefundListItem refund = new RefundIncrementGetResponseRefundListItem();
        refund.setId(id);
        refund.setOrderSn(orderSn);
        refund.setAfterSalesStatus(2);
        refund.setAfterSalesType(afterSalesType);
        refund.setAfterSaleReason("broken");
        refund.setOrderAmount("20.00");
        refund.setRefundAmount("9.90");
        refund.setSkuId("21");
        refund.setGoodsName("tea");
        refund.setGoodsNumber("1");
        refund.setGoodsPrice("10.00");
        refund.setCreatedTime(PddPlatform.now());
        return refund;
    }

    /** "orderCode:status" of the ORDER_STATUS messages the OMS got about the orders of the text. */
    protected List<String> omsOrderStatuses(String text) throws Exception {
        // JSON.parse unwraps the data field. For example, data holding the JSON string "SO1" with
        // updates 3 yields SO1:3.
        return Async.omsMessages(omsStandIn, "ORDER_STATUS", text).stream()
                .map(m -> JSON.parse(m.getString("data")) + ":" + m.getString("updates")).collect(Collectors.toList());
    }

    protected static JSONObject json(String text) {
        return JSON.parseObject(text);
    }
}
