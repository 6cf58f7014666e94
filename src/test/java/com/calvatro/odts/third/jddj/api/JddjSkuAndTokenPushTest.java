package com.calvatro.odts.third.jddj.api;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.third.jddj.JddjStore;
import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;
import com.google.common.collect.ImmutableMap;

import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The JD Daojia SKU pushes (/djsw/newSku, /djsw/updateSku), which fetch the SKU from JD Daojia
 * (the HTTP stand-in) into channel_item, and the token push (/djsw/saveToken).
 */
@SpringBootTest
@Transactional
class JddjSkuAndTokenPushTest {

    /**
     * Normally 5500000 to 5599999, used as the merchant and store id of the store and in its
     * station code "ST" + id.
     */
    private final long id = 5500000 + System.nanoTime() % 100000;

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    private ProductCentreStandIn productCentre;

    @Value("${stubs.http.port}")
    private int port;

    @BeforeEach
    void store() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        standIn.clear();
        productCentre.clear();
        JddjStore.add(jdbc, id, "http://127.0.0.1:" + port);
    }

    @Test
    void aNewOrChangedSkuIsFetchedIntoTheChannelItems() throws Exception {
        MerchantProductListMerchantProductByPageResponse product = new MerchantProductListMerchantProductByPageResponse();
        product.setId(701L);
        product.setMpId(702L);
        product.setCode("P-1");
        // Registered under merchant id and store id, both the test id as JddjStore.add sets them;
        // store_mp_id must end up as the product id 701, not mpId 702.
        productCentre.putMerchantProduct(id, id, product);
        standIn.answer("/djapi/pms/querySkuInfos", sku("P-1", "apple"));

        push("/djsw/newSku", "1").andExpect(jsonPath("$.code").value("0"));

        Map<String, Object> item = jdbc.queryForMap("select * from channel_item where auth_code = ?", "ST" + id);
        assertEquals(Arrays.asList("2001", "P-1", "apple", 701L, 2), Arrays.asList(item.get("item_id"), item.get("outer_id"),
                item.get("item_name"), item.get("store_mp_id"), item.get("match_status")));
        // The SKU answer lists shop categories [11, 12], and the item's ext_info must hold them
        // joined as "11,12".
        assertTrue(item.get("ext_info").toString().contains("\"shopCategories\":\"11,12\""));
        // The first request made is the SKU query, signed with the store's app key.
        String query = standIn.getRequests().get(0).getBody();
        assertTrue(query.contains("app_key=dj" + id) && query.contains("sign="));

        // the SKU's merchant code changed: the product binding goes
        standIn.answer("/djapi/pms/querySkuInfos", sku("P-9", "apple"));
        // P-9 has no merchant product to match, so the update must clear store_mp_id and set
        // match_status to 0.
        push("/djsw/updateSku", "2").andExpect(jsonPath("$.code").value("0"));
        item = jdbc.queryForMap("select * from channel_item where auth_code = ?", "ST" + id);
        assertEquals(Arrays.asList("P-9", null, 0), Arrays.asList(item.get("outer_id"), item.get("store_mp_id"), item.get("match_status")));
    }

    @Test
    void aSkuPushWithABadSignOrAnOtherStatusIsRefused() throws Exception {
        // updateSku with statusId 1 is refused with "-1", though newSku accepted that status
        // above; a wrong sign on newSku gets its own code, 10014.
        push("/djsw/updateSku", "1").andExpect(jsonPath("$.code").value("-1"));
        JddjBaseRequestDTO request = request("1");
        request.setSign("BAD");
        mvc.perform(post("/djsw/newSku").params(JddjStore.form(request))).andExpect(jsonPath("$.code").value("10014"));
        // Neither refusal may create a channel_item for the station.
        assertEquals(0, jdbc.queryForObject("select count(*) from channel_item where auth_code = ?", Integer.class, "ST" + id));
    }

    @Test
    void aTokenPushReplacesTheTokenOfTheStore() throws Exception {
        // venderId names the store's station code; expires_in is sent as text and must be stored
        // as the number 3600.
        String token = JSON.toJSONString(ImmutableMap.of("token", "new-token", "venderId", "ST" + id, "expires_in", "3600",
                "time", "1700000000000"));
        mvc.perform(post("/djsw/saveToken").param("token", token)).andExpect(status().isOk()).andExpect(jsonPath("$.code").value("0"));
        Map<String, Object> auth = jdbc.queryForMap("select * from auth_config where id = ?", id);
        assertEquals(Arrays.asList("new-token", 3600L), Arrays.asList(auth.get("access_token"), auth.get("expires_in")));

        // The same token for a station that no authorisation has is refused with "-1".
        String unknown = token.replace("ST" + id, "unknown" + id);
        mvc.perform(post("/djsw/saveToken").param("token", unknown)).andExpect(jsonPath("$.code").value("-1"));
    }

    private ResultActions push(String path, String statusId) throws Exception {
        return mvc.perform(post(path).params(JddjStore.form(request(statusId)))).andExpect(status().isOk());
    }

    private JddjBaseRequestDTO request(String statusId) {
        // billId 2001 and outBillId P-1 are the same in every push; the merchant code stored comes
        // from the queued SKU answer, as the P-9 update shows.
        return JddjStore.push(id, JSON.toJSONString(ImmutableMap.of("billId", "2001", "statusId", statusId, "outBillId", "P-1")));
    }

    /** The JD Daojia answer of the SKU query: one SKU (2001) of this merchant code. */
    private static String sku(String outSkuId, String name) {
        Map<String, Object> sku = ImmutableMap.of("skuId", 2001, "outSkuId", outSkuId, "skuName", name,
                "shopCategories", Arrays.asList(11, 12), "sellCities", Collections.singletonList(1));
        // Data is JSON text whose result is an object holding the count and the SKU list, not a
        // string like the order answers' result.
        return JSON.toJSONString(ImmutableMap.of("code", "0", "msg", "success", "data", JSON.toJSONString(ImmutableMap.of("code", "0",
                "result", ImmutableMap.of("count", 1, "result", Collections.singletonList(sku))))));
    }
}
