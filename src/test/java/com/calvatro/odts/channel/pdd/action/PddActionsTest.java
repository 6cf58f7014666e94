/*
 * Calls the PDD HTTP endpoints through MockMvc inside a test transaction that is rolled back. Each
 * test starts from an so_return row of the shop's store with status 4020 and an id too large for
 * an int. It then checks the JSON answer, the requests recorded on the PddPlatform shop and the
 * rows written.
 */
package com.calvatro.odts.channel.pdd.action;

import com.calvatro.odts.channel.pdd.PddTestShop;
import com.pdd.pop.sdk.http.api.pop.request.PddNextoneLogisticsWarehouseUpdateRequest;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The PDD endpoints: carriers and goods check of a return (/order/pdd), the auth code callback and
 * the manual refund sync (/public/pdd).
 */
@SpringBootTest
@Transactional
class PddActionsTest extends PddTestShop {

    @Autowired
    private WebApplicationContext context;

    /**
     * Rebuilt in setUp for each test from the full web application context, so the application's
     * own controllers answer.
     */
    private MockMvc mvc;

    /** Ids as the platform's sequence makes them: too large for an int. */
    private final long returnId = 3000000000000L + System.nanoTime() % 1000000000L;

    /**
     * Order sn unique to this test; the so_return row and the refunds both use it as the order's
     * out code.
     */
    private final String sn = "SN" + System.nanoTime();

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // The out_return_code is the id as text; for example, id 3000000012345 gives
        // "3000000012345", with return code R3000000012345.
        jdbc.update("insert into so_return (id, company_id, return_code, order_code, out_order_code, out_return_code, return_status, store_id, sys_source)"
                + " values (?, 1, ?, ?, ?, ?, 4020, ?, ?)", returnId, "R" + returnId, "SO" + sn, sn, String.valueOf(returnId), store, PDD);
    }

    @Test
    void logisticsCompaniesAreThePlatformsCarriers() throws Exception {
        // The returnId goes out as a JSON number above the int maximum of 2147483647, and the
        // first carrier answered must be the one openShop registered.
        mvc.perform(post("/order/pdd/logisticsCompanies").contentType(MediaType.APPLICATION_JSON).content("{\"returnId\":" + returnId + "}"))
                .andExpect(jsonPath("$.code").value("0"))
                .andExpect(jsonPath("$.data[0].id").value(85))
                .andExpect(jsonPath("$.data[0].code").value("YTO"));
    }

    @Test
    void logisticsCompaniesTakeAReturnIdThatFitsAnInt() throws Exception {
        // An id between 2000000000 and 2099999999 is still below the int maximum, so this row
        // covers a returnId that fits an int.
        long smallId = 2000000000L + System.nanoTime() % 100000000L;
        jdbc.update("insert into so_return (id, company_id, return_code, order_code, return_status, store_id, sys_source)"
                + " values (?, 1, ?, ?, 4020, ?, ?)", smallId, "R" + smallId, "SO" + sn, store, PDD);

        mvc.perform(post("/order/pdd/logisticsCompanies").contentType(MediaType.APPLICATION_JSON).content("{\"returnId\":" + smallId + "}"))
                .andExpect(jsonPath("$.code").value("0"))
                .andExpect(jsonPath("$.data[0].id").value(85));
    }

    @Test
    void checkedGoodsAreReportedToThePlatformAndPassTheReturn() throws Exception {
        // Registers the after-sale on the shop under the same id as the so_return row.
        shop.putRefund(refund(returnId, sn, 3));
        // Warehouse status 1 with courier YT9 and carrier 85; the second call below swaps only the
        // warehouse status.
        String body = "{\"returnId\":" + returnId + ",\"warehouseStatus\":1,\"courierNumber\":\"YT9\",\"logisticsCompanyId\":85}";

        mvc.perform(post("/order/pdd/pddRefundCheckGoods").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(jsonPath("$.code").value("0"));

        PddNextoneLogisticsWarehouseUpdateRequest.Request sent = shop.getWarehouseUpdates().get(0);
        assertEquals(Arrays.asList(sn, returnId, 85, "YT9", 1), Arrays.asList(sent.getOrderSn(), sent.getAfterSalesId(),
                sent.getReverseLogisticsId(), sent.getReverseTrackingNumber(), sent.getWarehouseStatus()));
        // A successful check moves the return from 4020 to 4040.
        assertEquals(4040, (int) jdbc.queryForObject("select return_status from so_return where id = ?", Integer.class, returnId));

        // Repeating the check with warehouseStatus 3 must answer code -1 and leave the status at
        // 4040.
        mvc.perform(post("/order/pdd/pddRefundCheckGoods").contentType(MediaType.APPLICATION_JSON).content(body.replace("\"warehouseStatus\":1", "\"warehouseStatus\":3")))
                .andExpect(jsonPath("$.code").value("-1"));
        assertEquals(4040, (int) jdbc.queryForObject("select return_status from so_return where id = ?", Integer.class, returnId));
    }

    @Test
    void theAuthCodeIsShownToBeEntered() throws Exception {
        mvc.perform(get("/public/pdd/authCode").param("code", "abc123"))
                .andExpect(jsonPath("$.data").value(containsString("abc123")));
    }

    @Test
    void syncRefundListStoresTheAfterSalesOfTheWindow() throws Exception {
        // The refund's order exists as both a pre_so row and an so row before the sync runs.
        jdbc.update("insert into pre_so (company_id, out_order_code, order_code, sys_source) values (1, ?, ?, ?)", sn, "SO" + sn, PDD);
        jdbc.update("insert into so (company_id, out_order_code, order_code, sys_source) values (1, ?, ?, ?)", sn, "SO" + sn, PDD);
        shop.putRefund(refund(returnId, sn, 2));

        // endModified is sent empty, and the refund just put on the shop is still expected to be
        // picked up.
        mvc.perform(get("/public/pdd/syncRefundList").param("endModified", ""))
                .andExpect(jsonPath("$.code").value("0"));

        // The stored after-sale is found by the platform id as text and must carry the order sn as
        // out_tid.
        assertEquals(sn, jdbc.queryForObject("select out_tid from pre_so_return where out_refund_id = ?", String.class, String.valueOf(returnId)));
    }
}
