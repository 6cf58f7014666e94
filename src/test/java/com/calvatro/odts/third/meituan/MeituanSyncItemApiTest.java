/*
 * Sends Meituan retail pushes for item F1 through MockMvc and checks what is stored: a
 * meituan_item with its meituan_sku rows, and a channel_item with its channel_sku rows. The push
 * body only names the store, the item and a name. The MeituanPlatform store from setUp holds F1
 * with two SKUs, and the stored name and prices are expected to match it. Tests change that store
 * between pushes to show this. setUp also adds the auth, its store mapping and the two config rows
 * both pushes run with.
 */
package com.calvatro.odts.third.meituan;

import com.sankuai.meituan.waimai.opensdk.vo.RetailParam;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuParam;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import stubs.MeituanPlatform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Meituan's product pushes (/meituan/retail/**): the item named by the push is read from Meituan
 * and kept as a Meituan item with its SKUs and as a channel item with its channel SKUs.
 */
@SpringBootTest
class MeituanSyncItemApiTest {

    private final long storeId = MeituanTestData.unique();
    private final String appKey = "mt" + storeId;
    /**
     * appPoiCode, the storeId as a string, is the key of both the store mapping and the
     * MeituanPlatform store.
     */
    private final String appPoiCode = String.valueOf(storeId);

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    private MockMvc mvc;

    private long authId;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        authId = MeituanTestData.addAuth(jdbc, appKey, "secret", storeId);
        MeituanTestData.addStoreMapping(jdbc, authId, storeId, appPoiCode);
        MeituanPlatform.get().addApp(appKey, "secret");
        MeituanPlatform.get().addStore(appKey, appPoiCode, "store").putItem(item("milk", "5.00"));
        // Both the add and the update pushes in these tests run with these config entries and
        // their switches set to "1".
        MeituanTestData.setConfig(jdbc, "NEW_ADD_ITEMS_INTERFACE", 1, "NEW_ADD_ITEMS_INTERFACE_SWITCH", "1");
        MeituanTestData.setConfig(jdbc, "UPDATE_ITEMS_INTERFACE", 1, "UPDATE_ITEMS_INTERFACE_SWITCH", "1");
    }

    @AfterEach
    void tearDown() {
        MeituanTestData.removeAuth(jdbc, appKey);
    }

    @Test
    void anAddedItemIsKeptWithItsSkusOnce() throws Exception {
        push("/meituan/retail/addItems").andExpect(jsonPath("$.data").value("ok"));

        // queryForObject needs exactly one row, so this also shows a single item F1 stored for
        // this store.
        assertEquals("milk", jdbc.queryForObject("SELECT name FROM meituan_item WHERE application_auth_id = ? AND app_food_code = 'F1'"
                + " AND app_poi_code = ?", String.class, authId, appPoiCode));
        // Both SKUs from MeituanPlatform are stored, each with price and stock push status "0".
        assertEquals(Arrays.asList("S1", "S2"), jdbc.queryForList("SELECT sku_id FROM meituan_sku WHERE application_auth_id = ?"
                + " AND price_auto_push_status = '0' AND stock_auto_push_status = '0' ORDER BY sku_id", String.class, authId));
        assertEquals("milk", jdbc.queryForObject("SELECT item_name FROM channel_item WHERE application_auth_id = ? AND item_id = 'F1'"
                + " AND channel_code = '210003'", String.class, authId));
        assertEquals(Arrays.asList("S1", "S2"), jdbc.queryForList("SELECT cs.sku_id FROM channel_sku cs JOIN channel_item ci"
                + " ON ci.id = cs.channel_item_id WHERE ci.application_auth_id = ? ORDER BY cs.sku_id", String.class, authId));
        // One add leaves two log rows.
        assertEquals(2, count("meituan_item_log"));

        // A second add of F1 is refused with the already-exists answer, and the item count stays
        // at one.
        push("/meituan/retail/addItems").andExpect(jsonPath("$.data").value("已经存在此菜品，不能重复创建"));
        assertEquals(1, count("meituan_item"));
    }

    @Test
    void anUpdatedItemGetsMeituansNewValues() throws Exception {
        push("/meituan/retail/addItems").andExpect(jsonPath("$.data").value("ok"));
        // MeituanPlatform now holds a new name and price. The push below still says "milk", so the
        // asserted values must come from MeituanPlatform, not from the push.
        MeituanPlatform.get().getStore(appPoiCode).putItem(item("whole milk", "6.00"));

        push("/meituan/retail/updateItem").andExpect(jsonPath("$.data").value("ok"));

        assertEquals("whole milk", jdbc.queryForObject("SELECT name FROM meituan_item WHERE application_auth_id = ?", String.class, authId));
        assertEquals(Arrays.asList("6.00", "6.00"), jdbc.queryForList("SELECT price FROM meituan_sku WHERE application_auth_id = ?",
                String.class, authId));
        assertEquals(Arrays.asList("whole milk"), jdbc.queryForList("SELECT item_name FROM channel_item WHERE application_auth_id = ?",
                String.class, authId));
        // Each channel SKU takes the item's new name: S1 and S2 both become "whole milk".
        assertEquals(Arrays.asList("S1 whole milk", "S2 whole milk"), jdbc.queryForList("SELECT CONCAT(sku_id, ' ', sku_name) FROM channel_sku"
                + " WHERE application_auth_id = ? ORDER BY sku_id", String.class, authId));
    }

    @Test
    void thePushesOfAnotherStoreOfTheAppAreKeptForThatStore() throws Exception {
        // A second auth under the same appKey but for another store and poi code; the pushes below
        // name the second poi code.
        long secondStoreId = storeId + 500;
        String secondPoiCode = String.valueOf(secondStoreId);
        long secondAuthId = MeituanTestData.addAuth(jdbc, appKey, "secret", secondStoreId);
        MeituanTestData.addStoreMapping(jdbc, secondAuthId, secondStoreId, secondPoiCode);
        MeituanPlatform.get().addStore(appKey, secondPoiCode, "second").putItem(item("tea", "3.00"));

        push("/meituan/retail/addItems", secondPoiCode).andExpect(jsonPath("$.data").value("ok"));
        MeituanPlatform.get().getStore(secondPoiCode).putItem(item("green tea", "4.00"));
        push("/meituan/retail/updateItem", secondPoiCode).andExpect(jsonPath("$.data").value("ok"));

        assertEquals("green tea", jdbc.queryForObject("SELECT name FROM meituan_item WHERE application_auth_id = ?", String.class, secondAuthId));
        // The first auth has no item, so the poi code in retail_data chose the auth the item was
        // kept under.
        assertEquals(0, count("meituan_item"));
    }

    @Test
    void aPushOfAnItemMeituanDoesNotHaveIsAnswered() throws Exception {
        // app_food_code NONE is not in the MeituanPlatform store, so the push is answered with the
        // not-found text and nothing is stored.
        mvc.perform(post("/meituan/retail/addItems").param("companyId", "1").param("app_id", appKey)
                        .param("retail_data", "{\"app_poi_code\":\"" + appPoiCode + "\",\"app_food_code\":\"NONE\"}"))
                .andExpect(jsonPath("$.data").value("商品不存在：NONE"));

        assertEquals(0, count("meituan_item"));
    }

    private ResultActions push(String path) throws Exception {
        return push(path, appPoiCode);
    }

    private ResultActions push(String path, String poiCode) throws Exception {
        // retail_data carries app_poi_code, app_food_code F1 and the name milk; companyId 1 and
        // app_id go as separate parameters.
        return mvc.perform(post(path).param("companyId", "1").param("app_id", appKey)
                .param("retail_data", "{\"app_poi_code\":\"" + poiCode + "\",\"app_food_code\":\"F1\",\"name\":\"milk\"}"));
    }

    private int count(String table) {
        // Counts rows of this test's first auth only; the table name comes from this class's own
        // calls.
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE application_auth_id = ?", Integer.class, authId);
    }

    private static RetailParam item(String name, String price) {
        RetailParam item = new RetailParam();
        item.setApp_food_code("F1");
        item.setName(name);
        item.setBox_num("0");
        item.setBox_price("0");
        // Both SKUs share one price, which is why the update test expects "6.00" twice.
        item.setSkus(Arrays.asList(sku("S1", price), sku("S2", price)));
        return item;
    }

    private static RetailSkuParam sku(String skuId, String price) {
        RetailSkuParam sku = new RetailSkuParam();
        sku.setSku_id(skuId);
        sku.setPrice(price);
        sku.setStock("10");
        sku.setWeight(500L);
        return sku;
    }
}
