package com.calvatro.odts.common.web.action;

import com.alibaba.fastjson.JSON;
import com.taobao.api.domain.Shop;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.util.NestedServletException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.HttpStandIn;
import stubs.MeituanPlatform;
import stubs.TopPlatform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The channel stores of an authorisation pulled from JD Daojia, Meituan and Taobao (/channelStore),
 * the ones no store is mapped to, and a Taobao authorisation code exchanged for its token.
 */
@SpringBootTest
@Transactional
class ChannelStoreControllerTest {

    /**
     * The base id is a multiple of 10 that needs a long. For example, nanoTime % 1000000 = 123456
     * gives 3301234560, leaving store + 1 to store + 3 for the authorisation ids without reaching
     * another instance's base.
     */
    private final long store = 3300000000L + System.nanoTime() % 1000000 * 10;

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn httpStandIn;

    @BeforeEach
    void setUp() {
        // Built from the whole web application context, so requests go through the real
        // controllers.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // The app key tk and secret ts here are the same pair the Taobao code exchange sends.
        jdbc.update("insert into application_info (id, company_id, channel_code, app_key, app_secret, api_url) values (?, 1, '210009', 'tk', 'ts', 'http://top')", store);
        String auth = "insert into auth_config (id, company_id, channel_code, app_key, app_secret, application_info_id, store_id, access_token) values (?, 1, ?, ?, 's', ?, ?, ?)";
        // The JD Daojia authorisation (channel 210004) has no linked application but already
        // carries an access token.
        jdbc.update(auth, store + 1, "210004", "dj" + store, null, store, "dj-token");
        // The Meituan authorisation has no token. Its app key "mt" + store and secret "s" are
        // registered with MeituanPlatform in the test.
        jdbc.update(auth, store + 2, "210003", "mt" + store, null, store, null);
        // The Taobao authorisation links to the application above. TopPlatform keys the shop it
        // returns on the access token "tb-" + store.
        jdbc.update(auth, store + 3, "210009", "tk", store, store, "tb-" + store);
    }

    @AfterEach
    void tearDown() {
        httpStandIn.clear();
    }

    /**
     * Every authorisation shares storeId = store, so the channel code is what selects which of the
     * three is synced.
     */
    private ResultActions sync(String path, String channelCode) throws Exception {
        return mvc.perform(post("/channelStore/" + path).contentType(MediaType.APPLICATION_JSON)
                .content("{\"channelCode\":\"" + channelCode + "\",\"storeId\":" + store + "}"));
    }

    private Map<String, Object> channelStore(long authId) {
        // queryForMap throws unless exactly one row matches, so each read also checks that the
        // authorisation has a single channel_store row.
        return jdbc.queryForMap("select * from channel_store where application_auth_id = ?", authId);
    }

    // A JD Daojia answer: code "0", data = the inner answer (code "0", result) as JSON text.
    private static String djAnswer(Object result) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("code", "0");
        inner.put("result", result);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0");
        answer.put("data", JSON.toJSONString(inner));
        return JSON.toJSONString(answer);
    }

    /**
     * Answers both JD Daojia calls. The station list holds "ST" + store, and the detail carries
     * the same stationNo, with id store and the given name.
     */
    private void stationNamed(String name) {
        httpStandIn.answer("/djapi/store/getStationsByVenderId", djAnswer(Collections.singletonList("ST" + store)));
        Map<String, Object> station = new LinkedHashMap<>();
        station.put("id", String.valueOf(store));
        station.put("stationNo", "ST" + store);
        station.put("stationName", name);
        httpStandIn.answer("/djapi/storeapi/getStoreInfoByStationNo", djAnswer(station));
    }

    @Test
    void pullsTheStoresOfEachChannelAndKeepsOneRowAStore() throws Exception {
        stationNamed("JD store");
        sync("updateJDDJChannelStore", "210004").andExpect(jsonPath("$.code").value("0"));
        // A second sync with a new name must update the existing row; a second row would make
        // channelStore fail.
        stationNamed("JD store renamed");
        sync("updateJDDJChannelStore", "210004").andExpect(jsonPath("$.code").value("0"));
        Map<String, Object> jd = channelStore(store + 1);
        assertEquals("ST" + store, jd.get("channel_store_code"));
        assertEquals(String.valueOf(store), jd.get("channel_store_id"));
        assertEquals("JD store renamed", jd.get("channel_store_name"));
        // The company id 1 on the stored row comes from the authorisation.
        assertEquals(1L, ((Number) jd.get("company_id")).longValue());

        MeituanPlatform.get().addApp("mt" + store, "s");
        MeituanPlatform.get().addStore("mt" + store, "MT" + store, "Meituan store");
        sync("updateMeituanWaimaiChannelStore", "210003").andExpect(jsonPath("$.code").value("0"));
        Map<String, Object> meituan = channelStore(store + 2);
        assertEquals("MT" + store, meituan.get("channel_store_id"));
        assertEquals("Meituan store", meituan.get("channel_store_name"));

        // no shop on the platform yet: nothing is kept
        sync("updateJuShiTaChannelStore", "210009").andExpect(jsonPath("$.code").value("0"));
        assertEquals(0, jdbc.queryForObject("select count(*) from channel_store where application_auth_id = ?", Integer.class, store + 3));
        Shop seller = new Shop();
        seller.setSid(store);
        seller.setTitle("Taobao shop");
        seller.setNick("nick" + store);
        // Registers the seller under the Taobao authorisation's token; its sid becomes
        // channel_store_id as text.
        TopPlatform.shop("tb-" + store).seller = seller;
        sync("updateJuShiTaChannelStore", "210009").andExpect(jsonPath("$.code").value("0"));
        Map<String, Object> taobao = channelStore(store + 3);
        assertEquals(String.valueOf(store), taobao.get("channel_store_id"));
        assertEquals("Taobao shop", taobao.get("channel_store_name"));

        // the Meituan store is mapped to a store already
        jdbc.update("insert into store_mapping (company_id, application_auth_id, third_channel_store_id) values (1, ?, ?)", store + 2, "MT" + store);
        // The JD authorisation's one store has no mapping, so it is listed with its latest name.
        mvc.perform(post("/channelStore/listChannelStoreNoMapping").contentType(MediaType.APPLICATION_JSON).content("{\"applicationAuthId\":" + (store + 1) + "}"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.listObj[0].channelStoreName").value("JD store renamed"));
        // The Meituan authorisation's only store now has a mapping on third_channel_store_id, so
        // nothing is left to list.
        mvc.perform(post("/channelStore/listChannelStoreNoMapping").contentType(MediaType.APPLICATION_JSON).content("{\"applicationAuthId\":" + (store + 2) + "}"))
                .andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void exchangesATaobaoAuthorisationCodeOnce() throws Exception {
        // Binds the code to the token, so the exchange returns token "tb-" + store.
        TopPlatform.putAuthCode("code" + store, "tb-" + store);
        // The response's data is itself JSON text, so it is parsed a second time to read
        // access_token.
        String token = JSON.parseObject(exchange("code" + store)
                .andReturn().getResponse().getContentAsString()).getString("data");
        assertEquals("tb-" + store, JSON.parseObject(token).getString("access_token"));
        // MockMvc wraps the controller's exception in NestedServletException. The cause's message
        // carries the platform error isv.invalid-code because the code was already used once.
        NestedServletException used = assertThrows(NestedServletException.class,
                () -> exchange("code" + store));
        assertTrue(used.getCause().getMessage().contains("isv.invalid-code"), used.getCause().getMessage());
        // the secret and the code are not taken from the URL path
        mvc.perform(get("/channelStore/taobaoCodeExchangeToken/tk/ts/code" + store)).andExpect(status().isNotFound());
    }

    private ResultActions exchange(String code) throws Exception {
        // Key, secret and code go as request parameters, which is the only form the endpoint
        // accepts.
        return mvc.perform(post("/channelStore/taobaoCodeExchangeToken").param("appKey", "tk").param("appSecret", "ts").param("code", code));
    }
}
