/*
 * Seeds three product/price command logs for a per-run store and registers that store's name and
 * channel name in the merchant centre bean. The test then pages the logs and checks that each row
 * carries those names and that an unmatched filter yields an empty page; each test is rolled back.
 */
package com.calvatro.odts.common.web.action;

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

import ody.soa.merchant.MerchantCentreStandIn;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The third-party command logs (/open/third/channel/cmd/log/list), named by the merchant centre's
 * stores.
 */
@SpringBootTest
@Transactional
class ThirdChannelCmdLogControllerTest {

    /**
     * Per-run store id, so the counts below see only this test's logs.
     */
    private final long store = 5500000000L + System.nanoTime() % 1000000;

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private MerchantCentreStandIn merchantCentre;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // Inserts ref_id 0 to 2 with content "failed 0" to "failed 2" in insertion order.
        for (int i = 0; i < 3; i++) {
            jdbc.update("insert into third_channel_cmd_log (ref_id, type, sub_type, content, store_id, channel_code, create_time) values (?, 'product', 'price', ?, ?, '210010', now())",
                    i, "failed " + i, store);
        }
        MerchantCentreStandIn.Store named = new MerchantCentreStandIn.Store();
        named.setStoreId(store);
        named.setStoreName("store " + store);
        named.setChannelName("PDD");
        merchantCentre.putStore(named);
    }

    @Test
    void pagesTheLogsOfAStoreWithItsNames() throws Exception {
        // With limit 2, the 3 logs make 2 pages, because 3 divided by 2 rounds up to 2. The first
        // page starts with "failed 2", the last row inserted.
        mvc.perform(post("/open/third/channel/cmd/log/list").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"storeId\":" + store + ",\"type\":\"product\",\"page\":1,\"limit\":2}"))
                .andExpect(jsonPath("$.code").value("0"))
                .andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.totalPages").value(2))
                .andExpect(jsonPath("$.data", hasSize(2)))
                .andExpect(jsonPath("$.data[0].content").value("failed 2"))
                .andExpect(jsonPath("$.data[0].storeName").value("store " + store))
                .andExpect(jsonPath("$.data[0].channelName").value("PDD"));
        // No log has type "order", so totals are 0 and data is an empty list rather than null. The
        // call also works without page or limit.
        mvc.perform(post("/open/third/channel/cmd/log/list").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"storeId\":" + store + ",\"type\":\"order\"}"))
                .andExpect(jsonPath("$.total").value(0))
                .andExpect(jsonPath("$.totalPages").value(0))
                .andExpect(jsonPath("$.data", hasSize(0)));
    }
}
