/*
 * Exercises the third-party backend category endpoints of one channel against the database, with
 * each test rolled back afterwards. setUp seeds a three-level tree for a per-run channel: Food,
 * Fruit under Food, Apple under Fruit, and Milk whose path names a level-2 "Dairy" that has no row
 * of its own. The first test checks the paged list, the tree built from the name paths, and the
 * channel listing named by the merchant centre bean. The second registers a product category in
 * the product centre bean, then links it, reads the link back and unlinks it. Both tests also
 * check how missing or empty input is rejected.
 */
package com.calvatro.odts.common.web.action;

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

import javax.validation.ConstraintViolationException;

import ody.soa.merchant.MerchantCentreStandIn;
import ody.soa.merchant.response.ChannelQueryChannelResponse;
import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.CategoryGetCategoryByIdResponse;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The third-party backend categories (/open/third/backend/category) of one channel, their tree and
 * their links to the product centre's categories.
 */
@SpringBootTest
@Transactional
class ThirdBackendCategoryControllerTest {

    /**
     * (nanoTime % 1000000) * 10 gives each run a block of ten ids. For example, a remainder of
     * 123456 gives 6601234560, the rows use 6601234560 to 6601234563, and the product category
     * uses 6601234569.
     */
    private final long id = 6600000000L + System.nanoTime() % 1000000 * 10;

    /**
     * A channel code unique to this run, so list and tree queries see only the four rows below.
     */
    private final String channel = "C" + id;

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private MerchantCentreStandIn merchantCentre;

    @Autowired
    private ProductCentreStandIn productCentre;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        String insert = "insert into third_backend_category (id, channel_code, third_category_code, third_category_name, third_category_level, third_category_name_path)"
                + " values (?, ?, ?, ?, ?, ?)";
        // Levels are stored as strings, and the name path joins the ancestor names with commas.
        jdbc.update(insert, id, channel, "F" + id, "Food", "1", "Food");
        jdbc.update(insert, id + 1, channel, "FR" + id, "Fruit", "2", "Food,Fruit");
        jdbc.update(insert, id + 2, channel, "A" + id, "Apple", "3", "Food,Fruit,Apple");
        jdbc.update(insert, id + 3, channel, "M" + id, "Milk", "3", "Food,Dairy,Milk");
    }

    private ResultActions postJson(String path, String body) throws Exception {
        return mvc.perform(post("/open/third/backend/category/" + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void listsTheCategoriesOfAChannelAsPageAndTree() throws Exception {
        // "ui" occurs only in "Fruit", so exactly one row comes back.
        postJson("list", "{\"channelCode\":\"" + channel + "\",\"thirdCategoryName\":\"ui\",\"page\":1,\"limit\":10}")
                .andExpect(jsonPath("$.code").value("0"))
                .andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.data[0].thirdCategoryCode").value("FR" + id));
        // An empty body fails validation with HTTP 400, so channelCode is required here.
        postJson("list", "{}").andExpect(status().isBadRequest());

        // Milk has no level-2 row: a level-2 node "Food,Dairy" is made for it under Food
        mvc.perform(post("/open/third/backend/category/listCategoryTree").param("channelCode", channel))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].thirdCategoryName").value("Food"))
                .andExpect(jsonPath("$.data[0].children[*].thirdCategoryName", containsInAnyOrder("Fruit", "Food,Dairy")))
                .andExpect(jsonPath("$.data[0].children[?(@.thirdCategoryName == 'Fruit')].children[0].thirdCategoryName").value("Apple"));
        // On the tree endpoint a missing channelCode is not mapped to 400; the
        // ConstraintViolationException propagates out of perform wrapped in a
        // NestedServletException.
        NestedServletException noChannel = assertThrows(NestedServletException.class,
                () -> mvc.perform(post("/open/third/backend/category/listCategoryTree")));
        assertInstanceOf(ConstraintViolationException.class, noChannel.getCause());

        ChannelQueryChannelResponse name = new ChannelQueryChannelResponse();
        name.setChannelCode(channel);
        name.setChannelName("Shop " + id);
        // Registers the display name that listCategoryChannel reads. The tree name is that channel
        // name followed by a fixed suffix.
        merchantCentre.putChannel(name);
        postJson("listCategoryChannel", "{\"channelCode\":\"" + channel + "\"}")
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].channelName").value("Shop " + id))
                .andExpect(jsonPath("$.data[0].thirdCategoryTreeName").value("Shop " + id + "类目树"));
    }

    @Test
    void linksAndUnlinksProductCategories() throws Exception {
        // Lies inside this run's id block but outside the four seeded rows.
        long category = id + 9;
        CategoryGetCategoryByIdResponse productCategory = new CategoryGetCategoryByIdResponse();
        productCategory.setId(category);
        productCategory.setName("Apples");
        productCategory.setCategoryCode("PC" + id);
        // Lets the product centre return this category by id, so its name and code can appear in
        // listCategoryMapping.
        productCentre.putCategory(productCategory);

        // Links Apple (id + 2), which must set its is_mapping flag to 1.
        postJson("link", "{\"thirdCategoryId\":" + (id + 2) + ",\"categoryIds\":[" + category + "]}").andExpect(jsonPath("$.code").value("0"));
        assertEquals(1, jdbc.queryForObject("select is_mapping from third_backend_category where id = ?", Integer.class, id + 2));
        // Linking the same product category to Milk (id + 3) is refused with an error whose
        // message contains 150000.
        NestedServletException twice = assertThrows(NestedServletException.class,
                () -> postJson("link", "{\"thirdCategoryId\":" + (id + 3) + ",\"categoryIds\":[" + category + "]}"));
        assertTrue(twice.getCause().getMessage().contains("150000"));
        // Without categoryIds the body fails validation with HTTP 400.
        postJson("link", "{\"thirdCategoryId\":" + (id + 3) + "}").andExpect(status().isBadRequest());

        postJson("listCategoryMapping", "{\"thirdCategoryCodes\":[\"A" + id + "\"]}")
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].categoryName").value("Apples"))
                .andExpect(jsonPath("$.data[0].categoryCode").value("PC" + id));
        // An empty code list is rejected with HTTP 400.
        postJson("listCategoryMapping", "{\"thirdCategoryCodes\":[]}").andExpect(status().isBadRequest());

        // unLink takes mapping row ids, not category ids, so the id is read from the mapping
        // table.
        Long mapping = jdbc.queryForObject("select id from third_backend_category_mapping where third_category_id = ?", Long.class, id + 2);
        // Unlinking soft-deletes the mapping row and clears is_mapping on the third category.
        postJson("unLink", "[" + mapping + "]").andExpect(jsonPath("$.code").value("0"));
        assertEquals(1, jdbc.queryForObject("select is_deleted from third_backend_category_mapping where id = ?", Integer.class, mapping));
        assertEquals(0, jdbc.queryForObject("select is_mapping from third_backend_category where id = ?", Integer.class, id + 2));
        // An empty id array raises a ConstraintViolationException instead of answering 400.
        NestedServletException none = assertThrows(NestedServletException.class, () -> postJson("unLink", "[]"));
        assertInstanceOf(ConstraintViolationException.class, none.getCause());
    }
}
