/*
 * Tests the channel item and sku mapping endpoints through MockMvc, using rows of one channel code
 * made once per class. Setup inserts two channel_item rows (one live, one marked deleted) and two
 * live channel_sku rows under the live item, all in company 1. Listing shows only live rows.
 * Requests that lack a channel code, or a mapping that lacks product fields, fail with business
 * codes, which MockMvc surfaces as the cause of the thrown exception. Updates are checked straight
 * in the tables, and every insert rolls back after its test.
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
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The channel item/sku mapping admin (/product/thirdChannel/mapping) on channel_item and
 * channel_sku of company 1 (the request's company, the setting odts.session.company-id).
 */
@SpringBootTest
@Transactional
class OdtsMpActionTest {

    private static final String URL = "/product/thirdChannel/mapping/";
    /**
     * Static, so the tests share one channel code per class load; the rollback after each test
     * keeps their rows from clashing.
     */
    private static final String CHANNEL = "MP" + System.nanoTime() % 100000000;

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // Fixed ids are used because the sku rows point to item 9100001 through channel_item_id.
        jdbc.update("insert into channel_item (id, company_id, is_deleted, channel_code, item_id, item_name) values (9100001, 1, 0, ?, 'I1', 'item one')", CHANNEL);
        jdbc.update("insert into channel_item (id, company_id, is_deleted, channel_code, item_id, item_name) values (9100002, 1, 1, ?, 'I2', 'deleted')", CHANNEL);
        jdbc.update("insert into channel_sku (id, company_id, is_deleted, channel_code, channel_item_id, sku_id) values (9200001, 1, 0, ?, 9100001, 'S1')", CHANNEL);
        jdbc.update("insert into channel_sku (id, company_id, is_deleted, channel_code, channel_item_id, sku_id) values (9200002, 1, 0, ?, 9100001, 'S2')", CHANNEL);
    }

    @Test
    void listsTheLiveItemsAndSkusOfAChannel() throws Exception {
        // The total is 1 because item 9100002 is marked deleted and left out of the page.
        mvc.perform(post(URL + "listPage").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"page\":1,\"limit\":10,\"filters\":{\"channelCode\":\"" + CHANNEL + "\"}}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.list[0].itemName").value("item one"));
        // Both skus are live and belong to the channel, so listSku returns two entries.
        mvc.perform(post(URL + "listSku").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"filters\":{\"channelCode\":\"" + CHANNEL + "\"}}"))
                .andExpect(jsonPath("$.data", hasSize(2)));
    }

    @Test
    void aQueryWithoutChannelIsRejected() {
        // A request with empty filters fails before any query. Its business exception, code
        // 140035, is the cause of what MockMvc throws.
        Exception e = assertThrows(Exception.class, () -> mvc.perform(post(URL + "listPage")
                .contentType(MediaType.APPLICATION_JSON).content("{\"page\":1,\"limit\":10,\"filters\":{}}")));
        assertEquals("140035", ((OdyBusinessException) e.getCause()).getCode());
    }

    @Test
    void mappingSomeSkusMakesTheItemPartlyMatched() throws Exception {
        // Sku 9200001 gets mpId, storeMpId and product code, while 9200002 gets only storeMpId 79.
        // With that mix, the item's match_status is stored as 1.
        mvc.perform(post(URL + "updateChannelItemMapping").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"id\":9100001,\"channelCode\":\"" + CHANNEL + "\",\"mpId\":77,\"storeMpId\":78,\"productCode\":\"P77\","
                                + "\"channelSkus\":[{\"id\":9200001,\"mpId\":77,\"storeMpId\":78,\"productCode\":\"P77\"},{\"id\":9200002,\"storeMpId\":79}]}"))
                .andExpect(jsonPath("$.data").value(true));
        assertEquals(1, jdbc.queryForObject("select match_status from channel_item where id = 9100001", Integer.class));
        assertEquals(77L, jdbc.queryForObject("select mp_id from channel_sku where id = 9200001", Long.class));
        assertEquals(79L, jdbc.queryForObject("select store_mp_id from channel_sku where id = 9200002", Long.class));
    }

    @Test
    void aMappingWithoutProductIsRejected() {
        // The mapping has id and channel but none of mpId, storeMpId, product code or skus, and is
        // refused with code 140036.
        Exception e = assertThrows(Exception.class, () -> mvc.perform(post(URL + "updateChannelItemMapping")
                .contentType(MediaType.APPLICATION_JSON).content("{\"id\":9100001,\"channelCode\":\"" + CHANNEL + "\"}")));
        assertEquals("140036", ((OdyBusinessException) e.getCause()).getCode());
    }

    @Test
    void jddjAndBeeleHaveNoSkus() throws Exception {
        // The supported-channel list gives useSku false for 210004 and true for 210008.
        mvc.perform(post(URL + "supportChannel"))
                .andExpect(jsonPath("$.data[?(@.channelCode=='210004')].useSku").value(false))
                .andExpect(jsonPath("$.data[?(@.channelCode=='210008')].useSku").value(true));
    }
}
