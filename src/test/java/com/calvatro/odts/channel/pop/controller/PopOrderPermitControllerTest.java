package com.calvatro.odts.channel.pop.controller;

import com.calvatro.odts.channel.pop.PopGateway;

import java.math.BigDecimal;
import java.util.Collections;

import ody.soa.merchant.MerchantCentreStandIn;
import ody.soa.oms.OrderCentreStandIn;
import ody.soa.oms.response.OrdonnanceCheckResponse;
import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.MdtQueryStoreProductListResponse;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The prescription and stock API under /cloud: prescription audits are read from the OMS and
 * prescriptions saved there, a shop's stock is read from the product centre by channel sku.
 */
@SpringBootTest
@Transactional
class PopOrderPermitControllerTest {

    /**
     * Built in setUp from the web application context, so requests pass through the full Spring
     * MVC setup without a running server.
     */
    private MockMvc mvc;

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private MerchantCentreStandIn merchantCentre;

    @Autowired
    private OrderCentreStandIn orderCentre;

    @Autowired
    private ProductCentreStandIn productCentre;

    /**
     * Platform order number unique per test instance: RX plus the current nanoTime. The stored
     * audit uses it as third order code, and SO plus it as order code.
     */
    private final String out = "RX" + System.nanoTime();

    /**
     * Store id offset from 3300000 by nanoTime modulo 100000. A nanoTime ending in 04217 gives
     * 3304217, and the merchant (store + 1) and store product (store + 2) ids follow from it.
     */
    private final long store = 3300000 + System.nanoTime() % 100000;

    /**
     * Order flag shared by the seeded audit and store, e.g. FLAG3304217. Every request filters by
     * it to reach that data.
     */
    private final String flag = "FLAG" + store;

    @BeforeEach
    void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    @AfterEach
    void tearDown() {
        merchantCentre.clear();
        orderCentre.clear();
        productCentre.clear();
    }

    private void audit(Integer customerServiceCheck, Integer auditStatus) {
        OrdonnanceCheckResponse check = new OrdonnanceCheckResponse();
        check.setOrderCode("SO" + out);
        check.setThirdOrderCode(out);
        check.setOrderFlagArr(Collections.singletonList(flag));
        check.setCustomerServiceCheck(customerServiceCheck);
        check.setAuditStatus(auditStatus);
        check.setPharmacist("Dr Wang");
        orderCentre.putOrdonnanceCheck(check);
    }

    @Test
    void prescriptionAuditsAreListedWithTheChannelsStatus() throws Exception {
        // Only an audit status is set. Status 2 matches the auditStatus filter "2" sent next, and
        // the list holds exactly this check.
        audit(null, 2);
        mvc.perform(PopGateway.event("/cloud/order/rx/queryList", "{\"orderFlag\":\"" + flag + "\",\"auditStatus\":\"2\",\"pageIndex\":1,\"pageSize\":10}"))
                .andExpect(jsonPath("$.status").value(0))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].platformOrderNumber").value(out))
                .andExpect(jsonPath("$.data[0].auditStatus").value(2))
                .andExpect(jsonPath("$.data[0].auditYsName").value("Dr Wang"));
        // The status list reads the same, only stored check and reports its audit status as SUCC,
        // where the rx list reported the number 2.
        mvc.perform(PopGateway.event("/cloud/order/queryStatusList", "{\"orderFlag\":\"" + flag + "\",\"auditStatus\":\"SUCC\",\"pageIndex\":1,\"pageSize\":10}"))
                .andExpect(jsonPath("$.data[0].auditStatus").value("SUCC"));
        // With pageSize missing the call fails with status -1 and the message asserted, rather
        // than using a default.
        mvc.perform(PopGateway.event("/cloud/order/rx/queryList", "{\"orderFlag\":\"" + flag + "\",\"pageIndex\":1}"))
                .andExpect(jsonPath("$.status").value(-1))
                .andExpect(jsonPath("$.msg").value("每页数量不能为空"));
        // With pageIndex missing the status list also fails with status -1, under its own message.
        mvc.perform(PopGateway.event("/cloud/order/queryStatusList", "{\"orderFlag\":\"" + flag + "\",\"pageSize\":10}"))
                .andExpect(jsonPath("$.status").value(-1))
                .andExpect(jsonPath("$.msg").value("页码不能为空"));
    }

    @Test
    void prescriptionsAreSavedAtTheOms() throws Exception {
        // Sends two prescriptions in one call. The first has an order number and gets code 200;
        // the second has none and gets code 400. The call as a whole still returns status 0, so
        // results are reported per element.
        mvc.perform(PopGateway.event("/cloud/order/rx/synPrescriptions", "[{\"orderNumber\":\"" + out
                        + "\",\"patientName\":\"Han Meimei\",\"patientSex\":\"female\",\"patientAge\":30,\"cfjNumber\":\"CFJ1\",\"prescUrl\":\"http://rx/1.png\"},"
                        + "{\"patientName\":\"nobody\"}]"))
                .andExpect(jsonPath("$.status").value(0))
                .andExpect(jsonPath("$.data[0].code").value(200))
                .andExpect(jsonPath("$.data[1].code").value(400));
        // The first saved prescription keeps its cfjNumber, and the sex sent as female is stored
        // as the character asserted next.
        assertEquals("CFJ1", orderCentre.getSavedPrescriptions().get(0).getCfjNumber());
        assertEquals("女", orderCentre.getSavedPrescriptions().get(0).getPatientSex());

        // An empty array is refused at the call level with status -1 instead of giving an empty
        // result list.
        mvc.perform(PopGateway.event("/cloud/order/rx/synPrescriptions", "[]"))
                .andExpect(jsonPath("$.status").value(-1))
                .andExpect(jsonPath("$.msg").value("参数为空"));
    }

    @Test
    void aShopsStockIsReadByChannelSku() throws Exception {
        // Seeds three links that join the request's flag and sku to a product: flag to store and
        // merchant in the merchant centre, sku to store_mp_id in third_product_mapping, and
        // merchant plus store to the product in the product centre. With store 3304217 that is
        // merchant 3304218, store product 3304219 and sku SKU3304217.
        MerchantCentreStandIn.Store shop = new MerchantCentreStandIn.Store();
        shop.setStoreId(store);
        shop.setMerchantId(store + 1);
        shop.setOrderFlags(Collections.singletonList(flag));
        merchantCentre.putStore(shop);
        jdbc.update("insert into third_product_mapping (channel_code, store_id, store_mp_id, sku_id, is_deleted) values ('210003', ?, ?, ?, 0)", store, store + 2, "SKU" + store);
        MdtQueryStoreProductListResponse product = new MdtQueryStoreProductListResponse();
        product.setId(store + 2);
        // Stock 7 is returned as stock, and medicalTypeNum 1 is returned as isPrescription 1.
        product.setStoreStock(BigDecimal.valueOf(7));
        product.setStoreProductPrice(new BigDecimal("9.90"));
        product.setMedicalTypeNum(1);
        productCentre.putStoreProduct(store + 1, store, product);

        mvc.perform(PopGateway.event("/cloud/branch/stock", "{\"orderFlag\":\"" + flag + "\",\"productIds\":[\"SKU" + store + "\"]}"))
                .andExpect(jsonPath("$.status").value(0))
                .andExpect(jsonPath("$.data[0].id").value("SKU" + store))
                .andExpect(jsonPath("$.data[0].stock").value(7))
                .andExpect(jsonPath("$.data[0].isPrescription").value(1));

        // An empty productIds list is rejected with status -1 and the message asserted.
        mvc.perform(PopGateway.event("/cloud/branch/stock", "{\"orderFlag\":\"" + flag + "\",\"productIds\":[]}"))
                .andExpect(jsonPath("$.status").value(-1))
                .andExpect(jsonPath("$.msg").value("店铺商品为空或商品数量超过500限制"));
        // A sku with no mapping row gets the message asserted instead of a stock entry.
        mvc.perform(PopGateway.event("/cloud/branch/stock", "{\"orderFlag\":\"" + flag + "\",\"productIds\":[\"NOSKU\"]}"))
                .andExpect(jsonPath("$.msg").value("未查询到商品编码的映射信息"));
    }
}
