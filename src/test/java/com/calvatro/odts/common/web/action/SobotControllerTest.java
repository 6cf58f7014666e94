/*
 * Posts Sobot callbacks to /sobot/syncCsRespMsg and reads the stored replies back through the
 * /customerSupport endpoints as the member named in header X-User-Id. A "user" callback first
 * records the member's user id, conversation id and partner id. A later "msg" callback is stored
 * against that member only for the one message the test expects to keep. Listing the messages
 * marks them viewed, and a request with no member fails with a business code.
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

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The Sobot callback and the member's customer-service message box, on cs_user_info and
 * cs_resp_msg. The member is the request's user (header X-User-Id).
 */
@SpringBootTest
@Transactional
class SobotControllerTest {

    /**
     * A per-test member id, also used as partnerid and as the X-User-Id header value.
     */
    private final String member = String.valueOf(System.nanoTime() % 1000000000);

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    /**
     * Each callback must answer code "0". The content is a JSON array written straight into the
     * body.
     */
    private void sync(String type, String content) throws Exception {
        mvc.perform(post("/sobot/syncCsRespMsg").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"sys_code\":\"21\",\"type\":\"" + type + "\",\"content\":" + content + "}"))
                .andExpect(jsonPath("$.code").value("0"));
    }

    @Test
    void anAgentsReplyReachesTheMembersMessageBox() throws Exception {
        // Links userid "u" + member and conversation "c" + member to partnerid member. The params
        // field is JSON text with HTML-escaped quotes carrying channel 210003.
        sync("user", "[{\"userid\":\"u" + member + "\",\"cid\":\"c" + member + "\",\"partnerid\":\"" + member
                + "\",\"params\":\"{&quot;channelCode&quot;:&quot;210003&quot;}\"}]");
        // Two messages are sent: one from agent1 in the member's known conversation, and one from
        // robot in conversation "r" + member, which has no user record.
        sync("msg", "[{\"cid\":\"c" + member + "\",\"msg\":\"hello\",\"sender_type\":\"1\",\"senderid\":\"agent1\","
                + "\"sender_name\":\"Ann\",\"receiverid\":\"u" + member + "\"},"
                + "{\"cid\":\"r" + member + "\",\"msg\":\"bot\",\"sender_type\":\"1\",\"senderid\":\"robot\",\"receiverid\":\"u" + member + "\"}]");
        // Only one of the two messages is stored against the member.
        assertEquals(1, jdbc.queryForObject("select count(*) from cs_resp_msg where partnerid = ?", Integer.class, member));

        mvc.perform(post("/customerSupport/countCsRespMsg").header("X-User-Id", member).header("X-Channel-Code", "210003"))
                .andExpect(jsonPath("$.data.total").value(1));
        // agentNick is filled from the sender_name Ann of the stored message.
        mvc.perform(post("/customerSupport/listCsRespMsg").header("X-User-Id", member).header("X-Channel-Code", "210003")
                        .contentType(MediaType.APPLICATION_JSON).content("{\"page\":1,\"limit\":10}"))
                .andExpect(jsonPath("$.data.list[0].msg").value("hello"))
                .andExpect(jsonPath("$.data.list[0].agentNick").value("Ann"));
        // After the listing, is_view is 1 on the message that was returned.
        assertEquals(1, jdbc.queryForObject("select is_view from cs_resp_msg where partnerid = ?", Integer.class, member));
    }

    @Test
    void theMessageBoxNeedsASignedInMember() {
        // Without an X-User-Id header the listing fails with business code 140039, surfaced as the
        // cause of the thrown exception.
        Exception e = assertThrows(Exception.class, () -> mvc.perform(post("/customerSupport/listCsRespMsg")
                .contentType(MediaType.APPLICATION_JSON).content("{\"page\":1,\"limit\":10}")));
        assertEquals("140039", ((OdyBusinessException) e.getCause()).getCode());
    }
}
