package com.calvatro.odts.third.jddj.job;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.Jobs;
import com.calvatro.odts.third.jddj.JddjStore;
import com.google.common.collect.ImmutableMap;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import java.util.Arrays;
import java.util.Collections;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * jddjFullSyncMpJob pulls the SKUs of each JD Daojia store (the HTTP stand-in) into channel_item.
 */
@SpringBootTest
@Transactional
class JddjFullSyncMpJobTest {

    /**
     * Store id taken from the clock, in a band near 3300000, so that repeated runs rarely reuse
     * one; for example, a nanoTime ending in 12345 gives 3312345.
     */
    private final long id = 3300000 + System.nanoTime() % 100000;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    @Value("${stubs.http.port}")
    private int port;

    @Test
    void theSkusOfTheStoreBecomeChannelItems() throws Exception {
        standIn.clear();
        JddjStore.add(jdbc, id, "http://127.0.0.1:" + port + "/");
        // The answer nests JSON text: the outer object's data is a string holding a second object
        // whose result lists the two SKUs, so the SKUs sit two parses deep.
        standIn.answer("/djapi/pms/querySkuInfos", JSON.toJSONString(ImmutableMap.of("code", "0", "data", JSON.toJSONString(ImmutableMap.of(
                "code", "0", "result", ImmutableMap.of("count", 2, "result", Arrays.asList(sku(3001, "P-1"), sku(3002, "P-2"))))))));

        Jobs.run("jddjFullSyncMpJob", "1,100");

        // The item ids expected are the SKU ids 3001 and 3002, not the outSkuIds, filed under auth
        // code "ST" plus the store id.
        assertEquals(Arrays.asList("3001", "3002"), jdbc.queryForList("select item_id from channel_item where auth_code = ? order by item_id",
                String.class, "ST" + id));
    }

    private static Object sku(long skuId, String outSkuId) {
        return ImmutableMap.of("skuId", skuId, "outSkuId", outSkuId, "skuName", "sku " + skuId,
                "shopCategories", Collections.emptyList(), "sellCities", Collections.emptyList());
    }
}
