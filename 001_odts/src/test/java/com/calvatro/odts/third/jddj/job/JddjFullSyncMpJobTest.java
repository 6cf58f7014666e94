package com.calvatro.odts.third.jddj.job;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.Jobs;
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

    private final long id = 3300000 + System.nanoTime() % 100000;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    @Value("${stubs.http.port}")
    private int port;

    @Test
    void theSkusOfTheStoreBecomeChannelItems() throws Exception {
        jdbc.update("delete from auth_config where channel_code = '210004'");
        standIn.clear();
        jdbc.update("insert into application_info (id, company_id, channel_code, app_key, app_secret, api_url) values (?, 1, '210004', ?, 's', ?)",
                id, "dj" + id, "http://127.0.0.1:" + port + "/");
        jdbc.update("insert into auth_config (company_id, channel_code, auth_code, app_key, app_secret, application_info_id, merchant_id, store_id,"
                + " access_token) values (1, '210004', ?, ?, 's', ?, ?, ?, 'token')", "ST" + id, "dj" + id, id, id, id);
        standIn.answer("/djapi/pms/querySkuInfos", JSON.toJSONString(ImmutableMap.of("code", "0", "data", JSON.toJSONString(ImmutableMap.of(
                "code", "0", "result", ImmutableMap.of("count", 2, "result", Arrays.asList(sku(3001, "P-1"), sku(3002, "P-2"))))))));

        Jobs.run("jddjFullSyncMpJob", "1,100");

        assertEquals(Arrays.asList("3001", "3002"), jdbc.queryForList("select item_id from channel_item where auth_code = ? order by item_id",
                String.class, "ST" + id));
    }

    private static Object sku(long skuId, String outSkuId) {
        return ImmutableMap.of("skuId", skuId, "outSkuId", outSkuId, "skuName", "sku " + skuId,
                "shopCategories", Collections.emptyList(), "sellCities", Collections.emptyList());
    }
}
