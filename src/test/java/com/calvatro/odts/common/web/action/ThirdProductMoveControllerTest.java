/*
 * Tests the product move flow end to end against the database, with each test rolled back. sheet
 * builds an xlsx file from string rows under the TITLES header. batchImportThirdMapping loads a
 * sheet into temp_product_mapping and resolves store codes to store ids. batchImportProduct moves
 * a store's temporary rows into third_product_mapping, adding third_mp_sync rows for a store of
 * type 1. auto copies a channel's JZT rows into the temporary table. exportTempProductMapping
 * writes temporary rows back out as a sheet. setUp seeds one store and one merchant product, whose
 * code the move resolves to a store product id.
 */
package com.calvatro.odts.common.web.action;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.util.NestedServletException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The product move (/open/third/product/move): a sheet of mappings into the temporary table, from
 * there into the third product mappings, the JZT products of a channel's stores into the temporary
 * table, and the temporary table out as a sheet.
 */
@SpringBootTest
@Transactional
class ThirdProductMoveControllerTest {

    /**
     * Column order used by every row below: product code, store code, price, third product id,
     * third store id, type, and two further ids that the export returns in columns 6 and 7.
     */
    private static final String[] TITLES = {"*标品ID", "*店铺编码", "店铺商品价格", "三方商品ID", "三方店铺ID", "类型", "九鼎商品ID", "九鼎店铺ID"};

    /**
     * Multiplied by 10 so store + 1 and store + 2 stay inside this run's block of ids.
     */
    private final long store = 4400000000L + System.nanoTime() % 1000000 * 10;

    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // Store code SC+store is how sheet rows find this store, and channel 210010 is copied into
        // the moved mapping.
        jdbc.update("insert into store (id, store_code, store_type, channel_code) values (?, ?, 0, '210010')", store, "SC" + store);
        // The product code P+store is how the move resolves a sheet row to store product id store
        // + 1.
        jdbc.update("insert into merchant_product (id, store_id, code, is_deleted) values (?, ?, ?, 0)", store + 1, store, "P" + store);
    }

    /**
     * Each array becomes one row and each string one text cell, written in order from cell 0. The
     * bytes are complete only after write, inside the try block that closes the workbook.
     */
    private static byte[] sheet(String[]... rows) throws Exception {
        try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            workbook.write(out);
            return out.toByteArray();
        }
    }

    @Test
    void importsASheetMovesItIntoTheMappingsAndExportsIt() throws Exception {
        // The first row uses this store's code. The second uses an unknown store code NO+store and
        // leaves the last two cells empty.
        byte[] xlsx = sheet(TITLES,
                new String[] {"P" + store, "SC" + store, "9.9", "T" + store, "TS" + store, "1", "J" + store, "JS" + store},
                new String[] {"Q" + store, "NO" + store, "1", "U" + store, "TS" + store, "1", "", ""});
        // Both rows are imported (data 2), even the one whose store code matches no store.
        mvc.perform(multipart("/open/third/product/move/batchImportThirdMapping").file(new MockMultipartFile("file", "move.xlsx", null, xlsx)))
                .andExpect(jsonPath("$.code").value("0"))
                .andExpect(jsonPath("$.data").value(2));
        assertEquals(store, jdbc.queryForObject("select store_id from temp_product_mapping where third_product_id = ?", Long.class, "T" + store));
        // The unknown store code leaves store_id null, which queryForObject returns as null.
        assertNull(jdbc.queryForObject("select store_id from temp_product_mapping where third_product_id = ?", Long.class, "U" + store));
        // A multipart request with no file is refused with a message containing 140028.
        NestedServletException noFile = assertThrows(NestedServletException.class,
                () -> mvc.perform(multipart("/open/third/product/move/batchImportThirdMapping")));
        assertTrue(noFile.getCause().getMessage().contains("140028"));
        // The same bytes under a .txt name are refused with 140027, so the file name's extension
        // is checked.
        NestedServletException text = assertThrows(NestedServletException.class, () -> mvc.perform(
                multipart("/open/third/product/move/batchImportThirdMapping").file(new MockMultipartFile("file", "move.txt", null, xlsx))));
        assertTrue(text.getCause().getMessage().contains("140027"));

        // The body is a JSON array of store ids. Only this store's temporary row (third product
        // T+store) is moved.
        mvc.perform(post("/open/third/product/move/batchImportProduct").contentType(MediaType.APPLICATION_JSON).content("[" + store + "]"))
                .andExpect(jsonPath("$.code").value("0"));
        Map<String, Object> mapping = jdbc.queryForMap("select * from third_product_mapping where store_id = ?", store);
        assertEquals(store + 1, ((Number) mapping.get("store_mp_id")).longValue());
        assertEquals("210010", mapping.get("channel_code"));
        assertEquals("T" + store, mapping.get("third_product_code"));
        // Moved mappings carry this fixed creator name.
        assertEquals("九鼎迁移", mapping.get("create_username"));
        // The moved temporary row's status becomes 1.
        assertEquals(1, jdbc.queryForObject("select status from temp_product_mapping where third_product_id = ?", Integer.class, "T" + store));

        // The filter goes as URL-encoded JSON in the queryContent parameter.
        String query = URLEncoder.encode("{\"storeCode\":\"SC" + store + "\"}", "UTF-8");
        byte[] exported = mvc.perform(post("/open/third/product/move/exportTempProductMapping").param("queryContent", query))
                .andReturn().getResponse().getContentAsByteArray();
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(exported))) {
            Sheet rows = workbook.getSheetAt(0);
            assertEquals("*标品ID", rows.getRow(0).getCell(0).getStringCellValue());
            // Last row index 1 means the header plus one data row; the NO+store row has no store
            // id.
            assertEquals(1, rows.getLastRowNum());
            assertEquals("P" + store, rows.getRow(1).getCell(0).getStringCellValue());
            assertEquals("T" + store, rows.getRow(1).getCell(3).getStringCellValue());
            assertEquals("J" + store, rows.getRow(1).getCell(6).getStringCellValue());
        }
    }

    @Test
    void aB2cStoreGetsOneSyncRowForEachMovedProduct() throws Exception {
        // Store type 1, the B2C store this test is named for.
        jdbc.update("update store set store_type = 1 where id = ?", store);
        // Inserted straight into the temporary table, so no sheet import is needed.
        jdbc.update("insert into temp_product_mapping (code, store_code, store_id, third_product_id, third_store_id) values (?, ?, ?, ?, ?)",
                "P" + store, "SC" + store, store, "T" + store, "TS" + store);

        // Moving twice must not add a second sync row, and queryForMap below throws if more than
        // one row matches.
        for (int run = 0; run < 2; run++) {
            mvc.perform(post("/open/third/product/move/batchImportProduct").contentType(MediaType.APPLICATION_JSON).content("[" + store + "]"))
                    .andExpect(jsonPath("$.code").value("0"));
        }
        assertEquals(Map.of("type", 0, "status", 1, "is_sync_product", 1),
                jdbc.queryForMap("select type, status, is_sync_product from third_mp_sync where product_id = ?", store + 1));
    }

    @Test
    void aWholeNumberInTheTypeColumnIsImported() throws Exception {
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        // The fifth row cell is left unset so it can be added as a number rather than text.
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(sheet(TITLES, new String[] {"P" + store, "SC" + store, "9.9", "T" + store, "TS" + store})))) {
            // Numeric 1 in the type column must be read as type 1, like the text "1" in the other
            // sheets.
            workbook.getSheetAt(0).getRow(1).createCell(5).setCellValue(1);
            workbook.write(xlsx);
        }
        mvc.perform(multipart("/open/third/product/move/batchImportThirdMapping").file(new MockMultipartFile("file", "move.xlsx", null, xlsx.toByteArray())))
                .andExpect(jsonPath("$.data").value(1));
        assertEquals(1, jdbc.queryForObject("select type from temp_product_mapping where third_product_id = ?", Integer.class, "T" + store));
    }

    @Test
    void aStoreWithNothingToMoveDoesNotStopTheNextStore() throws Exception {
        jdbc.update("insert into temp_product_mapping (code, store_code, store_id, third_product_id, third_store_id) values (?, ?, ?, ?, ?)",
                "P" + store, "SC" + store, store, "T" + store, "TS" + store);
        // Store + 2 comes first and has no temporary rows, yet this store is still moved.
        mvc.perform(post("/open/third/product/move/batchImportProduct").contentType(MediaType.APPLICATION_JSON).content("[" + (store + 2) + "," + store + "]"))
                .andExpect(jsonPath("$.code").value("0"));
        assertEquals(store + 1, jdbc.queryForObject("select store_mp_id from third_product_mapping where store_id = ?", Long.class, store));
    }

    @Test
    void copiesTheJztProductsOfTheChannelStoresOnce() throws Exception {
        String channel = "C" + store;
        // An existing mapping ties the channel and this store to third store code TS+store, which
        // auto uses to find the store for JZT rows.
        jdbc.update("insert into third_product_mapping (channel_code, store_id, third_store_code, is_deleted) values (?, ?, ?, 0)", channel, store, "TS" + store);
        jdbc.update("update store set channel_code = ? where id = ?", channel, store);
        // Third store code TS+store links this JZT row to the store above.
        jdbc.update("insert into jzt_temp_product_mapping (channel_code, third_store_code, third_jzt_store_code, third_sku_code, third_price, third_jzt_sku_code, code)"
                + " values (?, ?, 'JZ', ?, '5', 'JK', ?)", channel, "TS" + store, "K" + store, "P" + store);

        mvc.perform(post("/open/third/product/move/auto").param("channelCode", channel)).andExpect(jsonPath("$.code").value("0"));
        // A second run must not copy the JZT row again, and queryForMap below throws if it did.
        mvc.perform(post("/open/third/product/move/auto").param("channelCode", channel)).andExpect(jsonPath("$.code").value("0"));
        Map<String, Object> temp = jdbc.queryForMap("select * from temp_product_mapping where third_product_id = ?", "K" + store);
        // Copied rows get type 1, the store's code, 'JK' as jd_product_id and '5' as price.
        assertEquals(1, ((Number) temp.get("type")).intValue());
        assertEquals("SC" + store, temp.get("store_code"));
        assertEquals("JK", temp.get("jd_product_id"));
        assertEquals("5", temp.get("price"));

        // For this store, batchSaveTemp reports 0 in data.
        mvc.perform(post("/open/third/product/move/batchSaveTemp").param("storeId", String.valueOf(store)))
                .andExpect(jsonPath("$.data").value(0));
    }
}
