package com.calvatro.odts.third.jddj.job;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.Jobs;
import com.calvatro.odts.third.jddj.JddjStore;
import com.google.common.collect.ImmutableMap;

import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;
import ody.soa.product.response.StockListStoreMpStockByItemIdsResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * jddjNormalSyncPriceJob and jddjNormalSyncStockJob push the store prices (in cents) and the
 * available stock of the pending channel items to the JD Daojia station (the HTTP stand-in) and
 * mark each item by the SKU results JD Daojia answers.
 */
@SpringBootTest
@Transactional
class JddjPushJobsTest {

    /**
     * Base id near 1300000 taken from the clock; store + 1 and store + 2 are the storeMpIds of the
     * two rows, and they are the keys by which product centre prices and stock reach the rows.
     */
    private final long store = 1300000 + System.nanoTime() % 100000;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    private ProductCentreStandIn productCentre;

    @Value("${stubs.http.port}")
    private int port;

    /**
     * Row id of the P-1 item, whose storeMpId is store + 1.
     */
    private long fine;

    /**
     * Row id of the P-2 item, whose storeMpId is store + 2; the price and stock answers name it as
     * refused.
     */
    private long refused;

    @BeforeEach
    void station() {
        // Clearing first keeps the requests and answers of an earlier test out of sent() and out
        // of the primed answers.
        standIn.clear();
        productCentre.clear();
        JddjStore.add(jdbc, store, "http://127.0.0.1:" + port);
        fine = item("P-1", store + 1);
        refused = item("P-2", store + 2);
    }

    @Test
    void pricesGoInCentsAndTheRefusedSkusAreMarked() throws Exception {
        for (long storeMpId : Arrays.asList(store + 1, store + 2)) {
            PriceListStoreMpPriceByItemIdsResponse price = new PriceListStoreMpPriceByItemIdsResponse();
            price.setItemId(storeMpId);
            // The price 19.90 must reach JD Daojia as the integer 1990, that is, the price times
            // 100.
            price.setSalePriceWithTax(new BigDecimal("19.90"));
            productCentre.putPrice(price);
        }
        // Only P-2 appears in the result list, so P-1 is expected at status 1, and P-2 at status 2
        // with its errorMessage as the remark.
        standIn.answer("/djapi/venderprice/updateStationPrice", answer(ImmutableMap.of("code", "0",
                "result", Collections.singletonList(ImmutableMap.of("outSkuId", "P-2", "errorMessage", "price too low")))));

        Jobs.run("jddjNormalSyncPriceJob", "1,100");

        JSONObject sent = sent("/djapi/venderprice/updateStationPrice");
        assertEquals("ST" + store, sent.getString("stationNo"));
        assertEquals(1990L, sent.getJSONArray("skuPriceInfoList").getJSONObject(0).getLongValue("price"));
        assertEquals(Arrays.asList(1, 2, "price too low"), Arrays.asList(column("price_auto_push_status", fine), column("price_auto_push_status", refused),
                column("price_push_error_remark", refused)));
    }

    @Test
    void aRefusedPriceBatchMarksTheSentItemFailedAndLeavesTheUnpricedOnePending() throws Exception {
        // Only store + 1 gets a price, so only the P-1 row has anything to send.
        PriceListStoreMpPriceByItemIdsResponse price = new PriceListStoreMpPriceByItemIdsResponse();
        price.setItemId(store + 1);
        price.setSalePriceWithTax(new BigDecimal("19.90"));
        productCentre.putPrice(price);
        // A batch-level code "1" with no data is expected to mark the sent P-1 row as 2, with msg
        // as its remark, while the unpriced P-2 row keeps 0.
        standIn.answer("/djapi/venderprice/updateStationPrice", JSON.toJSONString(ImmutableMap.of("code", "1", "msg", "station closed")));

        Jobs.run("jddjNormalSyncPriceJob", "1,100");

        assertEquals(Arrays.asList(2, "station closed", 0), Arrays.asList(column("price_auto_push_status", fine), column("price_push_error_remark", fine),
                column("price_auto_push_status", refused)));
    }

    @Test
    void stockGoesPerSkuAndEachSkuIsMarkedByItsResult() throws Exception {
        for (long storeMpId : Arrays.asList(store + 1, store + 2)) {
            StockListStoreMpStockByItemIdsResponse stock = new StockListStoreMpStockByItemIdsResponse();
            stock.setItemId(storeMpId);
            stock.setVirtualAvailableStockNum(new BigDecimal("6"));
            productCentre.putStock(stock);
        }
        // The stock answer carries retCode in the inner object and one code per outSkuId. Code "0"
        // is expected to mark P-1 as 1, and code "1" to mark P-2 as 2 with its msg.
        standIn.answer("/djapi/stock/batchUpdateCurrentQtys", answer(ImmutableMap.of("retCode", "0", "data", Arrays.asList(
                ImmutableMap.of("outSkuId", "P-1", "code", "0", "msg", "ok"), ImmutableMap.of("outSkuId", "P-2", "code", "1", "msg", "no such sku")))));

        Jobs.run("jddjNormalSyncStockJob", "1,100");

        JSONObject sent = sent("/djapi/stock/batchUpdateCurrentQtys");
        // A virtual available stock of 6 is expected as stockQty 6 under station number "ST" plus
        // the store id.
        assertEquals(Arrays.asList("ST" + store, 6), Arrays.asList(sent.getString("stationNo"),
                sent.getJSONArray("skuStockList").getJSONObject(0).getIntValue("stockQty")));
        assertEquals(Arrays.asList(1, 2, "no such sku"), Arrays.asList(column("stock_auto_push_status", fine), column("stock_auto_push_status", refused),
                column("stock_push_error_remark", refused)));
    }

    private long item(String outerId, long storeMpId) {
        // Inserts a row with both push statuses at 0 and channel code 210004. Its auth code is
        // "ST" plus store and its item id is "I" plus outerId. outerId also fills outer_id and
        // product_code, and the answers name the row by the same value as outSkuId.
        jdbc.update("insert into channel_item (company_id, merchant_id, store_id, channel_code, auth_code, item_id, outer_id, product_code, store_mp_id,"
                + " price_auto_push_status, stock_auto_push_status) values (1, ?, ?, '210004', ?, ?, ?, ?, ?, 0, 0)",
                store, store, "ST" + store, "I" + outerId, outerId, outerId, storeMpId);
        // The generated id is read back by store_id and outer_id, a pair that differs per test
        // because the store id comes from the clock.
        return jdbc.queryForObject("select id from channel_item where store_id = ? and outer_id = ?", Long.class, store, outerId);
    }

    private Object column(String column, long id) {
        // The value comes back as whatever type the driver yields, and the list assertions compare
        // it with int literals, so the status columns must arrive as Integer for them to pass.
        return jdbc.queryForObject("select " + column + " from channel_item where id = ?", Object.class, id);
    }

    /** The jd_param_json of the request sent to the path. */
    private JSONObject sent(String path) throws Exception {
        return JddjStore.jdParam(standIn.getRequests().stream().filter(r -> r.getPath().equals(path)).findFirst().orElseThrow(AssertionError::new).getBody());
    }

    /** The JD Daojia answer: code "0", data the inner answer as JSON text. */
    private static String answer(Object data) {
        return JSON.toJSONString(ImmutableMap.of("code", "0", "msg", "success", "data", JSON.toJSONString(data)));
    }
}
