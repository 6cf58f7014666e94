package com.calvatro.odts.third.logistics.action;

import com.calvatro.odts.Async;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import java.util.Map;

import stubs.OmsMessageStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * A third platform's self-delivery status callback is recorded, handed to the OMS as an
 * OdtsMessage and marked pushed.
 */
@SpringBootTest
class ThirdPlatformLogisticsControllerTest {

    /**
     * Platform order id unique per run, used to find both the record row and the OMS message.
     */
    private final String order = "LG" + System.nanoTime();

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private OmsMessageStandIn oms;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    @Test
    void aCallbackIsRecordedAndPushedToTheOms() throws Exception {
        mvc.perform(post("/open/thirdplatform/logistics/statusCallBack").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"platformOrderId\":\"" + order + "\",\"status\":30,\"riderName\":\"Li\",\"riderPhone\":\"138\",\"serBizNo\":\"S1\"}"))
                .andExpect(jsonPath("$.code").value("0"));
        // The callback's status 30 and rider name are stored, and push_status 1 marks the record
        // as handed to the OMS.
        Map<String, Object> row = jdbc.queryForMap("select * from third_platform_logistics_status_callback_record where platform_order_id = ?", order);
        assertEquals(30, ((Number) row.get("logistics_status")).intValue());
        assertEquals(1, ((Number) row.get("push_status")).intValue());
        assertEquals("Li", row.get("rider_name"));
        // Looks for the first OMS message that mentions the order, with an empty string meaning
        // none so far, until a non-empty one is found.
        String message = Async.until(() -> oms.getMessages().stream().filter(m -> m.contains(order)).findFirst().orElse(""), m -> !m.isEmpty());
        assertTrue(message.contains("SYNC_THIRD_PLATFORM_LOGISTICS_STATUS"), message);

        // Without a request body the endpoint answers 400.
        mvc.perform(post("/open/thirdplatform/logistics/statusCallBack").contentType(MediaType.APPLICATION_JSON))
                .andExpect(status().isBadRequest());
    }
}
