/*
 * Runs the JD full, incremental and token jobs against one application_info and auth_config per
 * test, whose API and OAuth URLs point at HttpStandIn on the local port. Wares and SKUs come from
 * JdPlatform and merchant products from ProductCentreStandIn. Results are read from channel_item,
 * channel_sku and auth_config. shop() first deletes the JD auth rows and clears these stores, so
 * the jobs see only this test's authorisation and data, and @Transactional rolls the changes back.
 */
package com.calvatro.odts.third.jd.job;

import com.calvatro.odts.Jobs;
import com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList.Sku;
import com.jd.open.api.sdk.domain.ware.WareReadService.response.searchWare4Valid.Ware;
import com.xxl.job.core.executor.XxlJobExecutor;

import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.HttpStandIn;
import stubs.JdPlatform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The JD product jobs: the full and incremental pulls of the shop's wares from the JD platform
 * stand-in into channel items and SKUs, and the token job against the HTTP stand-in. Each test
 * works on an authorisation of its own and is rolled back.
 */
@SpringBootTest
@Transactional
class JdProductJobsTest {

    /**
     * Serves as application id, auth config id, merchant id and store id.
     */
    private final long id = 8800000 + System.nanoTime() % 100000;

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
        // Removes every auth row of channel 210008 inside the test transaction, so the jobs find
        // only this test's authorisation.
        jdbc.update("delete from auth_config where channel_code = '210008'");
        JdPlatform.clear();
        productCentre.clear();
        standIn.clear();
        // api_url leads to /routerjson and refresh_token_url to /jd/oauth on HttpStandIn.
        jdbc.update("insert into application_info (id, company_id, channel_code, app_key, app_secret, api_url, refresh_token_url)"
                + " values (?, 1, '210008', ?, 's', ?, ?)", id, "key" + id, "http://127.0.0.1:" + port + "/routerjson",
                "http://127.0.0.1:" + port + "/jd/oauth");
        jdbc.update("insert into auth_config (id, company_id, channel_code, auth_code, app_key, app_secret, application_info_id,"
                + " merchant_id, store_id, access_token, refresh_token) values (?, 1, '210008', ?, ?, 's', ?, ?, ?, 'token', 'refresh')",
                id, "A" + id, "key" + id, id, id, id);
    }

    @Test
    void fullSyncStoresTheWaresAndSkusAndMatchesThemByOuterId() throws Exception {
        product(501L, "P-1");
        // Ware 11 has outer id P-0 and two SKUs: 111 with P-1, which matches product 501, and 112
        // with P-X, which matches nothing.
        JdPlatform.putWare(ware(11L, "P-0", new Date()), sku(111L, "P-1"), sku(112L, "P-X"));

        Jobs.run("jdFullSyncMpJob", "");

        Map<String, Object> item = jdbc.queryForMap("select * from channel_item where auth_code = ?", "A" + id);
        // The item keeps ware id, title and outer id, and both auto-push statuses start at 0.
        assertEquals(Arrays.asList("11", "ware 11", "P-0", 0, 0), Arrays.asList(item.get("item_id"), item.get("item_name"),
                item.get("outer_id"), item.get("price_auto_push_status"), item.get("stock_auto_push_status")));
        List<Map<String, Object>> skus = jdbc.queryForList("select * from channel_sku where channel_item_id = ? order by sku_id", item.get("id"));
        assertEquals(Arrays.asList("111", "112"), Arrays.asList(skus.get(0).get("sku_id"), skus.get(1).get("sku_id")));
        // Only SKU 111 gets store_mp_id 501; SKU 112 stays null.
        assertEquals(Arrays.asList(501L, null), Arrays.asList(skus.get(0).get("store_mp_id"), skus.get(1).get("store_mp_id")));

        // a SKU the shop no longer has is dropped on the next pull
        JdPlatform.clear();
        JdPlatform.putWare(ware(11L, "P-0", new Date()), sku(111L, "P-1"));
        // The second pull calls the handler directly. Only SKU 111 is left with is_deleted 0.
        XxlJobExecutor.loadJobHandler("jdFullSyncMpJob").execute("");
        assertEquals(1, jdbc.queryForObject("select count(*) from channel_sku where channel_item_id = ? and is_deleted = 0", Integer.class, item.get("id")));
    }

    @Test
    void incrementalSyncPullsTheTwoHoursAfterTheLastPull() throws Exception {
        // The last pull was a day ago, stored as last_query_time of the existing item 10.
        Date last = DateUtils.addDays(new Date(), -1);
        jdbc.update("insert into channel_item (id, company_id, channel_code, auth_code, merchant_id, store_id, item_id, last_query_time)"
                + " values (?, 1, '210008', ?, ?, ?, '10', ?)", id, "A" + id, id, id, last);
        // Ware 12 is modified 30 minutes after the last pull, inside the two-hour window; ware 13,
        // modified 3 hours after, falls outside it.
        JdPlatform.putWare(ware(12L, "P-2", DateUtils.addMinutes(last, 30)), sku(121L, "P-2"));
        JdPlatform.putWare(ware(13L, "P-3", DateUtils.addHours(last, 3)), sku(131L, "P-3"));

        Jobs.run("jdIncrementSyncMpJob", "");

        // Item 10 stays and only ware 12 is added.
        assertEquals(Arrays.asList("10", "12"), jdbc.queryForList("select item_id from channel_item where auth_code = ? order by item_id",
                String.class, "A" + id));
    }

    @Test
    void refreshTokenStoresTheNewTokenOfTheCode() throws Exception {
        // The token is cleared, and the job is then expected to request one with the auth code.
        jdbc.update("update auth_config set access_token = null where id = ?", id);
        // Answers every path under /jd/oauth/ with a token valid for 86400 seconds.
        standIn.answer("/jd/oauth/", "{\"access_token\":\"new-token\",\"refresh_token\":\"new-refresh\",\"expires_in\":86400}");

        Jobs.run("jdRefreshTokenJob", "");

        Map<String, Object> auth = jdbc.queryForMap("select * from auth_config where id = ?", id);
        assertEquals(Arrays.asList("new-token", "new-refresh", 86400L), Arrays.asList(auth.get("access_token"), auth.get("refresh_token"), auth.get("expires_in")));
        // ext_params must also contain the new token.
        assertTrue(auth.get("ext_params").toString().contains("new-token"));
        HttpStandIn.Request sent = standIn.getRequests().stream().filter(r -> r.getPath().equals("/jd/oauth/access_token"))
                .findFirst().orElseThrow(AssertionError::new);
        // The code grant sends the auth code A+id as code.
        assertTrue(sent.getQuery().contains("grant_type=authorization_code&code=A" + id));

        // an answer without a token leaves the stored one
        standIn.answer("/jd/oauth/", "{\"error\":\"invalid\"}");
        // The second pass runs the handler directly.
        XxlJobExecutor.loadJobHandler("jdRefreshTokenJob").execute("");
        assertEquals("new-token", jdbc.queryForObject("select access_token from auth_config where id = ?", String.class, id));
        // After the second run there is still only one request to /jd/oauth/access_token.
        assertNull(standIn.getRequests().stream().filter(r -> r.getPath().equals("/jd/oauth/access_token")).skip(1).findFirst().orElse(null));
    }

    private void product(Long storeMpId, String code) {
        MerchantProductListMerchantProductByPageResponse product = new MerchantProductListMerchantProductByPageResponse();
        product.setId(storeMpId);
        // The mp id is the store mp id + 1000, for example 1501 for 501.
        product.setMpId(storeMpId + 1000);
        product.setCode(code);
        product.setChineseName("product " + code);
        // Registered under merchant id and store id, both id, to match the auth config.
        productCentre.putMerchantProduct(id, id, product);
    }

    private static Ware ware(Long wareId, String outerId, Date modified) {
        Ware ware = new Ware();
        ware.setWareId(wareId);
        ware.setTitle("ware " + wareId);
        ware.setOuterId(outerId);
        ware.setModified(modified);
        return ware;
    }

    private static Sku sku(Long skuId, String outerId) {
        Sku sku = new Sku();
        sku.setSkuId(skuId);
        sku.setSkuName("sku " + skuId);
        sku.setOuterId(outerId);
        return sku;
    }
}
