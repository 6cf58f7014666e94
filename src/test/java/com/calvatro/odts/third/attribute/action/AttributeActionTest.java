/*
 * Tests the /third/attribute endpoints through MockMvc on the full web context, using rows that
 * setUp inserts with JdbcTemplate. setUp adds two third attributes (id and id + 1) on a channel
 * unique to the run, and one standard attribute with the same id and the same item list. The class
 * is @Transactional, so the seeded rows roll back after each test. MockMvc runs the request on the
 * test thread, so endpoint writes made in the test transaction roll back too. A rejected request
 * reaches the test as a NestedServletException whose cause message holds the error code.
 */
package com.calvatro.odts.third.attribute.action;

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

import java.util.Map;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The attribute admin endpoints (/third/attribute) on the attribute, third_attribute,
 * third_attribute_mapping and third_attribute_value_mapping tables.
 */
@SpringBootTest
@Transactional
class AttributeActionTest {

    /**
     * The id steps by 10 from 7700000000 to 7709999990. For example, nanoTime ending in 123456
     * gives 7700000000 + 1234560 = 7701234560. Every id ends in 0, so id + 1 never equals the id
     * of another run.
     */
    private final long id = 7700000000L + System.nanoTime() % 1000000 * 10;

    /**
     * A channel code unique to the run, so paging by channelCode sees only this run's two third
     * attributes.
     */
    private final String channel = "T" + id;

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // There are three values: c1 has a second-language value, c2 has an empty value and c3 has
        // neither. The listing test shows that the joined strings skip what is empty ("red,blue"
        // and "rot") while all three stay in attributeValuePOS.
        String items = "[{\"code\":\"c1\",\"value\":\"red\",\"valueLan2\":\"rot\"},{\"code\":\"c2\",\"value\":\"\"},{\"code\":\"c3\",\"value\":\"blue\"}]";
        // TC1 is required and has the three values, while TC2 has an empty list, so TC2 (id + 1)
        // serves as the third attribute with no value mappings.
        jdbc.update("insert into third_attribute (id, company_id, channel_code, channel_name, third_att_code, third_att_name, att_type, item_values, is_must, is_mapping)"
                + " values (?, 1, ?, 'channel', 'TC1', 'colour', 2, ?, 1, 0), (?, 1, ?, 'channel', 'TC2', 'size', 2, '[]', 0, 0)", id, channel, items, id + 1, channel);
        // The name is made unique with the id, so the name search in queryAttributeByPage finds
        // exactly this row.
        jdbc.update("insert into attribute (id, company_id, name, code, att_type, item_values) values (?, 1, ?, 'A1', 2, ?)", id, "colour" + id, items);
    }

    private ResultActions call(String path, String body) throws Exception {
        // The X-User headers end up as create_userid 42 and create_username "admin" on saved
        // mappings, as the mapping test checks.
        return mvc.perform(post("/third/attribute/" + path)
                .header("X-User-Id", "42").header("X-User-Name", "admin")
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void listsAndShowsThirdAndStandardAttributes() throws Exception {
        // The name filter "olo" is found inside "colour" but not inside "size", so only TC1
        // matches and the total is 1.
        call("queryThirdAttributeByPage", "{\"channelCode\":\"" + channel + "\",\"thirdAttName\":\"olo\",\"currentPage\":1,\"itemsPerPage\":10}")
                .andExpect(jsonPath("$.code").value("0"))
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.listObj[0].thirdAttCode").value("TC1"));
        // no page given: the first page of 10
        call("queryThirdAttributeByPage", "{\"channelCode\":\"" + channel + "\"}").andExpect(jsonPath("$.data.listObj", hasSize(2)));
        call("queryThirdAttributeInfoById", "{\"id\":" + id + "}")
                .andExpect(jsonPath("$.data.thirdAttName").value("colour"))
                .andExpect(jsonPath("$.data.attributeValuePOS", hasSize(3)))
                .andExpect(jsonPath("$.data.attributeValuePOS[0].valueLan2").value("rot"));

        call("queryAttributeByPage", "{\"name\":\"colour" + id + "\"}")
                .andExpect(jsonPath("$.data.total").value(1))
                .andExpect(jsonPath("$.data.listObj[0].attributeValuesStr").value("red,blue"))
                .andExpect(jsonPath("$.data.listObj[0].attributeValueLan2Str").value("rot"))
                .andExpect(jsonPath("$.data.listObj[0].attributeValuePOS", hasSize(3)));
        call("viewAttributeInfoById", "{\"id\":" + id + "}")
                .andExpect(jsonPath("$.data.code").value("A1"))
                .andExpect(jsonPath("$.data.attributeValuePOS[2].value").value("blue"));
        // Without an id, the request fails with error code 100013 in the cause message instead of
        // returning a response.
        NestedServletException noId = assertThrows(NestedServletException.class, () -> call("viewAttributeInfoById", "{}"));
        assertTrue(noId.getCause().getMessage().contains("100013"));
    }

    @Test
    void savesOneMappingPerAttributeAndKeepsItsThirdAttribute() throws Exception {
        // Saving twice with the same attId and thirdAttId updates the one row instead of adding a
        // second, so att_name ends up as "second".
        call("saveAttributeMapping", "{\"attId\":" + id + ",\"thirdAttId\":" + id + ",\"attName\":\"first\"}").andExpect(jsonPath("$.code").value("0"));
        call("saveAttributeMapping", "{\"attId\":" + id + ",\"thirdAttId\":" + id + ",\"attName\":\"second\"}").andExpect(jsonPath("$.code").value("0"));
        Map<String, Object> row = jdbc.queryForMap("select * from third_attribute_mapping where att_id = ?", id);
        assertEquals("second", row.get("att_name"));
        assertEquals(1L, ((Number) row.get("company_id")).longValue());
        assertEquals(42L, ((Number) row.get("create_userid")).longValue());
        assertEquals("admin", row.get("create_username"));

        // The attribute already has a mapping to id, so mapping it to id + 1 is rejected with
        // 110234. A body without thirdAttId is rejected with 400, and the row count stays at 1.
        NestedServletException moved = assertThrows(NestedServletException.class,
                () -> call("saveAttributeMapping", "{\"attId\":" + id + ",\"thirdAttId\":" + (id + 1) + "}"));
        assertTrue(moved.getCause().getMessage().contains("110234"));
        call("saveAttributeMapping", "{\"attId\":" + id + "}").andExpect(status().isBadRequest());
        assertEquals(1, jdbc.queryForObject("select count(*) from third_attribute_mapping where att_id = ?", Integer.class, id));
    }

    @Test
    void valueMappingsOfAThirdAttributeAreReplacedAndShown() throws Exception {
        String head = "{\"attId\":" + id + ",\"thirdAttId\":" + id;
        // An empty valueMappings list is rejected with 010061 instead of clearing the mappings.
        NestedServletException empty = assertThrows(NestedServletException.class, () -> call("saveAttributeValueMapping", head + ",\"valueMappings\":[]}"));
        assertTrue(empty.getCause().getMessage().contains("010061"));
        call("saveAttributeValueMapping", head + ",\"valueMappings\":[{\"attValueCode\":\"c1\",\"thirdAttValueCode\":\"t1\"},{\"attValueCode\":\"c3\",\"thirdAttValueCode\":\"t3\"}]}")
                .andExpect(jsonPath("$.code").value("0"));
        // The second save replaces the whole set: after c1 and c3 are saved, saving only c3 → t9
        // leaves the single mapping checked below.
        call("saveAttributeValueMapping", head + ",\"valueMappings\":[{\"attValueCode\":\"c3\",\"thirdAttValueCode\":\"t9\"}]}")
                .andExpect(jsonPath("$.code").value("0"));

        call("queryThirdAttributeValueById", head + "}")
                .andExpect(jsonPath("$.data.thirdAttCode").value("TC1"))
                .andExpect(jsonPath("$.data.thirdAttName").value("colour"))
                .andExpect(jsonPath("$.data.channelName").value("channel"))
                .andExpect(jsonPath("$.data.attName").value("colour" + id))
                .andExpect(jsonPath("$.data.valueMappings", hasSize(1)))
                .andExpect(jsonPath("$.data.valueMappings[0].attValueCode").value("c3"))
                .andExpect(jsonPath("$.data.valueMappings[0].thirdAttValueCode").value("t9"));
        assertEquals(1L, jdbc.queryForObject("select company_id from third_attribute_value_mapping where third_att_id = ?", Long.class, id));
    }

    @Test
    void aThirdAttributeWithoutValueMappingsShowsNone() throws Exception {
        // A third attribute with no value mappings returns code 0 and an empty list, not an error.
        call("queryThirdAttributeValueById", "{\"attId\":" + id + ",\"thirdAttId\":" + (id + 1) + "}")
                .andExpect(jsonPath("$.code").value("0"))
                .andExpect(jsonPath("$.data.valueMappings", hasSize(0)));
    }
}
