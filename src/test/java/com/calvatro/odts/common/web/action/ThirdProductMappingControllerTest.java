/*
 * Tests how a PDD shop's goods become third product mappings for a store, using the store, shop,
 * jdbc and goods helper inherited from PddTestShop. setUp gives the store's authorisation a third
 * store id and seeds two store products. Only tea's code matches one of the shop's SKU codes. The
 * main test pulls the SKUs, auto-maps them by code, reads one mapping, maps the remaining SKU to
 * coffee by hand, and watches the unmapped store product list shrink to nothing. The other test
 * checks the list of match failure reasons.
 */
package com.calvatro.odts.common.web.action;

import com.calvatro.odts.channel.pdd.PddTestShop;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The third product mappings (/open/third/backend/product/mapping): a PDD shop's SKUs kept as third
 * products, mapped to the store products automatically or by hand, and the store products no third
 * product is mapped to.
 */
@SpringBootTest
@Transactional
class ThirdProductMappingControllerTest extends PddTestShop {

    /**
     * Ends in a slash, so endpoint names are appended directly.
     */
    private static final String BASE = "/open/third/backend/product/mapping/";

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // The third store id 9001 is what getThirdProductMapping later reports as thirdStoreCode.
        jdbc.update("update auth_config set ext_params = '{\"thirdStoreId\":\"9001\"}' where store_id = ?", store);
        // Tea's code P1-store equals the outer code of SKU 11, so auto-mapping links them (id
        // store + 5).
        jdbc.update("insert into merchant_product (id, merchant_id, store_id, code, chinese_name, is_deleted) values (?, ?, ?, ?, 'tea', 0)", store + 5, store, store, "P1-" + store);
        // Coffee's code X-store matches no SKU, so it stays unmapped until mapped by hand.
        jdbc.update("insert into merchant_product (id, merchant_id, store_id, code, chinese_name, is_deleted) values (?, ?, ?, ?, 'coffee', 0)", store + 6, store, store, "X-" + store);
        // Goods 1001 with SKU 11 coded P1-store and SKU 12 coded P2-store, as the assertions below
        // read them back.
        shop.putGoods(goods(1001L, 11L, "P1-" + store, 12L, "P2-" + store));
    }

    /**
     * The third product code holds the SKU id as a string. queryForObject throws unless exactly
     * one row matches.
     */
    private Long mappingOf(String thirdProductCode) {
        return jdbc.queryForObject("select id from third_product_mapping where store_id = ? and third_product_code = ?", Long.class, store, thirdProductCode);
    }

    @Test
    void keepsTheShopsSkusAndMapsThemByCodeOrByHand() throws Exception {
        // Pulls the shop's SKUs into third_product_mapping rows first; auto can only match rows
        // that exist.
        mvc.perform(post(BASE + "get").param("channelCode", PDD)).andExpect(jsonPath("$.code").value("0"));
        mvc.perform(post(BASE + "auto")).andExpect(jsonPath("$.code").value("0"));

        mvc.perform(get(BASE + "getThirdProductMapping").param("id", String.valueOf(mappingOf("11"))))
                .andExpect(jsonPath("$.storeProductId").value(store + 5))
                .andExpect(jsonPath("$.thirdProductSkuId").value("11"))
                .andExpect(jsonPath("$.thirdStoreCode").value("9001"))
                .andExpect(jsonPath("$.skuId").value("P1-" + store))
                .andExpect(jsonPath("$.thirdProductName").value("goods 1001"));

        // Coffee is the one store product no mapping points to; tea is already taken by SKU 11.
        mvc.perform(post(BASE + "queryUnMappedProduct").contentType(MediaType.APPLICATION_JSON).content("{\"storeId\":" + store + "}"))
                .andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.data[0].code").value("X-" + store));
        // Maps SKU 12, whose code matched nothing, to coffee by hand; afterwards no store product
        // is left unmapped.
        mvc.perform(post(BASE + "map").contentType(MediaType.APPLICATION_JSON).content("{\"id\":" + mappingOf("12") + ",\"storeMpId\":" + (store + 6) + "}"))
                .andExpect(jsonPath("$.code").value("0"));
        assertEquals(store + 6, jdbc.queryForObject("select store_mp_id from third_product_mapping where id = ?", Long.class, mappingOf("12")));
        mvc.perform(post(BASE + "queryUnMappedProduct").contentType(MediaType.APPLICATION_JSON).content("{\"storeId\":" + store + "}"))
                .andExpect(jsonPath("$.total").value(0));
        // An unknown mapping id comes back as code "-1" with a fixed message rather than as an
        // exception.
        mvc.perform(post(BASE + "map").contentType(MediaType.APPLICATION_JSON).content("{\"id\":-1,\"storeMpId\":1}"))
                .andExpect(jsonPath("$.code").value("-1"))
                .andExpect(jsonPath("$.message").value("保存失败"));
    }

    @Test
    void listsTheMatchFailReasons() throws Exception {
        // The reason list is fixed at ten entries, and 3000 is the first code.
        mvc.perform(post(BASE + "reasonList").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.data", hasSize(10)))
                .andExpect(jsonPath("$.data[0].matchFailReasonCode").value("3000"));
    }
}
