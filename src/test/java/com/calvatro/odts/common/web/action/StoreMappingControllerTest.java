/*
 * Drives the store mapping and store authorisation endpoints through MockMvc against the real
 * database, and each test's rows are rolled back afterwards by the class-level transaction. setUp
 * seeds one application_info row and one auth_config row, both keyed by the per-run id app, which
 * also serves as their merchant id, store id and authorisation id. mapping builds a JSON mapping
 * that points at those rows. postOk sends it to a /storeMapping endpoint and checks the result
 * code. Each test chains endpoint calls and then checks the JSON responses or the tables directly.
 */
package com.calvatro.odts.common.web.action;

import com.calvatro.exception.model.OdyBusinessException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Store to third store mappings (/storeMapping) and the store authorisations of merchants
 * (/storeEmpower), on store_mapping, channel_store, auth_config and application_info.
 */
@SpringBootTest
@Transactional
class StoreMappingControllerTest {

    /**
     * Per-run id within 100000 of 8800000, so repeated runs rarely clash on primary keys; app + 1
     * is used as a second ISV store in the duplicate test.
     */
    private final long app = 8800000 + System.nanoTime() % 100000;

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void setUp() {
        // Built from the whole web application context, so requests reach the real controllers and
        // their configuration.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // Channel 210003 matches the channelCode that mapping() writes into every request body.
        jdbc.update("insert into application_info (id, company_id, isv_id, channel_code, app_key, app_secret) values (?, 1, 1, '210003', 'k', 's')", app);
        // The id, application_info_id, merchant_id and store_id are all app; the access token
        // 'tok' is what the empower query later returns.
        jdbc.update("insert into auth_config (id, company_id, channel_code, auth_code, app_key, app_secret, application_info_id, merchant_id, store_id, store_name, access_token)"
                + " values (?, 1, '210003', 'A1', 'k', 's', ?, ?, ?, 'store', 'tok')", app, app, app, app);
    }

    /**
     * For example, mapping(app, "T1") yields third store code "CT1" and name "third T1"; the
     * forcing test relies on that name to rename by string replace.
     */
    private String mapping(long isvStore, String thirdStore) {
        return "{\"companyId\":1,\"isvChannelStoreId\":" + isvStore + ",\"applicationInfoId\":" + app + ",\"applicationAuthId\":" + app
                + ",\"channelCode\":\"210003\",\"thirdChannelStoreId\":\"" + thirdStore + "\",\"thirdChannelStoreCode\":\"C" + thirdStore
                + "\",\"thirdChannelStoreName\":\"third " + thirdStore + "\"}";
    }

    /**
     * Only the body's code field is checked, not the HTTP status.
     */
    private void postOk(String path, String body) throws Exception {
        mvc.perform(post("/storeMapping/" + path).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value("0"));
    }

    @Test
    void mappingsAreSavedListedAndReplaced() throws Exception {
        postOk("batchInsert", "{\"storeMappingList\":[" + mapping(app, "T1") + "]}");
        // Delete and insert go in one call, so after it only T2 remains mapped for store app.
        postOk("saveOrUpdate", "{\"deleteList\":[" + mapping(app, "T1") + "],\"insertList\":[" + mapping(app, "T2") + "]}");
        mvc.perform(post("/storeMapping/listStoreMapping").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"isvChannelStoreIdList\":[" + app + "]}"))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].thirdChannelStoreId").value("T2"));
        // An empty filter returns an empty list rather than every mapping.
        mvc.perform(post("/storeMapping/listStoreMapping").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.data", hasSize(0)));
        // isvMerchantId comes back as app because the auth_config row's merchant_id is app.
        mvc.perform(post("/storeMapping/queryStoreApplicationAuthMapping").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"applicationInfoId\":" + app + ",\"currentPage\":1,\"itemsPerPage\":10}"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.listObj[0].channelStoreId").value("T2"))
                .andExpect(jsonPath("$.data.listObj[0].isvMerchantId").value(app));
    }

    @Test
    void aThirdStoreMappedUnderTheApplicationIsNotMappedAgain() throws Exception {
        postOk("batchInsert", "{\"storeMappingList\":[" + mapping(app, "T1") + "]}");
        // The business error escapes perform as a thrown exception whose cause carries the code: a
        // second ISV store (app + 1) may not take third store T1 under the same application.
        Exception e = assertThrows(Exception.class, () -> mvc.perform(post("/storeMapping/saveOrUpdate")
                .contentType(MediaType.APPLICATION_JSON).content("{\"insertList\":[" + mapping(app + 1, "T1") + "]}")));
        assertEquals("140085", ((OdyBusinessException) e.getCause()).getCode());
    }

    @Test
    void forcingAMappingKeepsTheChannelStore() throws Exception {
        // The first forced insert creates the mapping and its channel_store row, and the plain
        // saveOrUpdate then deletes the mapping.
        postOk("forceSaveOrUpdate", "{\"insertList\":[" + mapping(app, "T3") + "]}");
        postOk("saveOrUpdate", "{\"deleteList\":[" + mapping(app, "T3") + "]}");
        // Forcing again with a new name must update the existing channel_store row, whose name is
        // read back below, and leave exactly one store_mapping row.
        postOk("forceSaveOrUpdate", "{\"insertList\":[" + mapping(app, "T3").replace("third T3", "renamed") + "]}");
        assertEquals("renamed", jdbc.queryForObject("select channel_store_name from channel_store where application_auth_id = ? and channel_store_id = 'T3'", String.class, app));
        assertEquals(1, jdbc.queryForObject("select count(*) from store_mapping where application_auth_id = ?", Integer.class, app));
    }

    @Test
    void theAuthorisedStoresOfMerchantsAreListed() throws Exception {
        postOk("batchInsert", "{\"storeMappingList\":[" + mapping(app, "T1") + "]}");
        // Querying by merchant id app finds the auth_config row joined with its mapped third store
        // T1.
        mvc.perform(post("/storeEmpower/queryStoreEmpowerMapping").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"isvMerchantIds\":[" + app + "],\"currentPage\":1,\"itemsPerPage\":10}"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.listObj[0].accessToken").value("tok"))
                .andExpect(jsonPath("$.data.listObj[0].channelStoreId").value("T1"));
        // Without merchant ids the total is 0 rather than every authorisation.
        mvc.perform(post("/storeEmpower/queryStoreEmpowerMapping").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.data.total").value(0));
    }
}
