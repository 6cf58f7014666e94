package com.calvatro.odts.channel.job.pop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.channel.pop.PopGateway;
import com.calvatro.soa.InputDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ody.soa.merchant.MerchantCentreStandIn;
import ody.soa.merchant.response.ChannelQueryChannelResponse;
import ody.soa.oms.OrderCentreStandIn;
import ody.soa.oms.request.MakeUpInvoiceRequest;
import ody.soa.odts.request.GetNoPushOrderRequest;
import ody.soa.oms.response.DrugInfoDTO;
import ody.soa.oms.response.GetNoPushOrderResponse;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import stubs.HttpStandIn;

import static com.calvatro.odts.Jobs.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The POP jobs, run as the executor runs them, on the product, store and sync rows of the database,
 * the merchant and order centre stand-ins and the POP gateway stand-in.
 */
@SpringBootTest
@Transactional
class PopJobsTest {

    private static final String CHANNEL = "990301";

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private MerchantCentreStandIn merchantCentre;

    @Autowired
    private OrderCentreStandIn orderCentre;

    /**
     * Lies between 6600000 and 6699999 and is reused as the product id, its category id and the
     * job parameter, so each test instance works on its own rows.
     */
    private final long product = 6600000 + System.nanoTime() % 100000;

    /**
     * One above the product id, it serves as the store id and the merchant id, and with a SHOP
     * prefix as the third store code.
     */
    private final long store = product + 1;

    @BeforeEach
    void setUp() {
        // Deleting before inserting leaves exactly one mapping per code, so the jobs read known
        // platform and source values for the test channel and for 210010 and HBYJ0001.
        jdbc.update("delete from channel_mapping where channel_code in (?, '210010', 'HBYJ0001')", CHANNEL);
        jdbc.update("insert into channel_mapping (channel_code, platform, source) values (?, 'TESTP', 'TESTS'), ('210010', 'PDD', 'PDDS'), ('HBYJ0001', 'NMPA', 'HB')", CHANNEL);
        // The merchant centre reports the channel as type 2, the same value the invoice job is
        // later run with.
        ChannelQueryChannelResponse channel = new ChannelQueryChannelResponse();
        channel.setChannelCode(CHANNEL);
        channel.setChannelType("2");
        merchantCentre.putChannel(channel);
        jdbc.update("insert into store (id, channel_code, third_store_code) values (?, ?, ?)", store, CHANNEL, "SHOP" + store);
        jdbc.update("insert into merchant_product (id, store_id, code, chinese_name, can_sale, sale_price_with_tax, bar_code, category_id, is_deleted)"
                + " values (?, ?, 'C1', 'tea', 1, 12.5, '690123', ?, 0)", product, store, product);
        jdbc.update("insert into im_virtual_channel_stock (store_id, item_id, virtual_available_stock_num) values (?, ?, 8)", store, product);
    }

    @AfterEach
    void tearDown() {
        merchantCentre.clear();
        orderCentre.clear();
        standIn.clear();
    }

    /**
     * Links the product to platform SKU PSKU in the test store; the price, stock and can-sale
     * tests need this mapping, while the create test leaves it out so the job creates the SKU.
     */
    private void mapped() {
        jdbc.update("insert into third_product_mapping (channel_code, store_id, store_mp_id, third_store_code, platform_store_id, third_product_code, sku_id, is_deleted)"
                + " values (?, ?, ?, ?, ?, 'PSKU', ?, 0)", CHANNEL, store, product, "SHOP" + store, String.valueOf(store), String.valueOf(product));
    }

    /**
     * The tests pair type 1 with the price jobs, 2 with stock, 3 with can-sale, and 0 with product
     * create and update. Status 0 is the waiting state the incremental jobs pick up. The id is
     * returned as the highest one for this product and type.
     */
    private long syncRow(int type, int status) {
        jdbc.update("insert into third_mp_sync (store_id, type, product_id, status, failed_num, is_sync_product, is_deleted) values (?, ?, ?, ?, 0, 0, 0)",
                store, type, product, status);
        return jdbc.queryForObject("select max(id) from third_mp_sync where product_id = ? and type = ?", Long.class, product, type);
    }

    private Map<String, Object> row(long id) {
        return jdbc.queryForMap("select status, failed_num, is_sync_product from third_mp_sync where id = ?", id);
    }

    /**
     * Picks the request sent to cmd whose body holds the quoted product id, checks that it went to
     * this store's third shop code, and returns the first SKU of its list.
     */
    private JSONObject sku(String cmd) {
        JSONObject body = JSON.parseObject(PopGateway.form(standIn, cmd, "\"" + product + "\"").get("body"));
        assertEquals("SHOP" + store, body.getString("platformShopId"));
        return body.getJSONArray("skuInfoList").getJSONObject(0);
    }

    @Test
    void pricesArePushedOnceTheirRowWaits() throws Exception {
        mapped();
        long price = syncRow(1, 0);

        run("incPopSyncPriceJob", String.valueOf(product));
        JSONObject sku = sku("/item/price-batch-update");
        // The stored 12.5 goes out as "12.50", with two decimal places, next to the merchant and
        // platform SKU ids.
        assertEquals(Arrays.asList(String.valueOf(product), "PSKU", "12.50"), Arrays.asList(sku.getString("merchantSkuId"), sku.getString("platformSkuId"), sku.getString("price")));
        // A successful push turns the waiting row to status 1.
        assertEquals(1, row(price).get("status"));

        standIn.clear();
        // With the row no longer at status 0, the incremental job sends nothing for this product,
        // while the full job below pushes it again whatever the row status.
        run("incPopSyncPriceJob", String.valueOf(product));
        assertTrue(PopGateway.forms(standIn, "/item/price-batch-update", "\"" + product + "\"").isEmpty());
        run("allPopSyncPriceJob", String.valueOf(product));
        sku("/item/price-batch-update");
    }

    @Test
    void stockThatPopRefusesCountsAFailure() throws Exception {
        mapped();
        long stock = syncRow(2, 0);
        // POP reports an error for this very SKU, so the push counts as failed even though the
        // HTTP call itself succeeds.
        PopGateway.answer(standIn, "/item/stock-batch-update",
                "{\"status\":0,\"code\":\"4000\",\"msg\":\"no\",\"errorList\":[{\"merchantSkuId\":\"" + product + "\",\"errorCode\":\"5000\"}]}");

        run("allPopSyncStockJob", String.valueOf(product));
        assertEquals("8", sku("/item/stock-batch-update").getString("stock"));
        // The refusal sets status 2 and raises failed_num from 0 to 1.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(row(stock).get("status"), row(stock).get("failed_num")));

        // The incremental job picks up the failed row again and raises failed_num to 2.
        run("incPopSyncStockJob", String.valueOf(product));
        assertEquals(2, row(stock).get("failed_num"));
    }

    @Test
    void canSaleGoesOnlineOrOffline() throws Exception {
        mapped();
        long canSale = syncRow(3, 0);

        run("incPopSyncCanSaleJob", String.valueOf(product));
        sku("/item/sku-online");
        assertEquals(1, row(canSale).get("status"));

        // Clearing can_sale makes the full job call sku-offline instead of sku-online.
        jdbc.update("update merchant_product set can_sale = 0 where id = ?", product);
        run("allPopSyncCanSaleJob", String.valueOf(product));
        sku("/item/sku-offline");
    }

    @Test
    void aNewProductIsCreatedOnPopAndMappedThenUpdated() throws Exception {
        // The third category is mapped to category id product, which is the product's own
        // category, so the create request can name TC plus the product id.
        jdbc.update("insert into third_backend_category (channel_code, third_category_code, third_category_name, is_deleted) values (?, ?, 'cold', 0)", CHANNEL, "TC" + product);
        jdbc.update("insert into third_backend_category_mapping (third_category_id, category_id, is_deleted) select id, ?, 0 from third_backend_category where third_category_code = ?", product, "TC" + product);
        jdbc.update("insert into merchant_product_picture (merchant_product_id, picture_url) values (?, 'http://img/1.png')", product);
        long base = syncRow(0, 0);
        // The answer pairs this merchant SKU with platform SKU NEW plus the product id, which the
        // job must store as the mapping.
        PopGateway.answer(standIn, "/item/sku-create-batch",
                "{\"status\":0,\"code\":\"0\",\"data\":[{\"merchantSkuId\":\"" + product + "\",\"platformSkuId\":\"NEW" + product + "\"}]}");

        run("allIncPopSyncProductJobHandler", String.valueOf(product));
        JSONObject body = JSON.parseObject(PopGateway.form(standIn, "/item/sku-create-batch", "\"" + product + "\"").get("body"));
        // merchantShopId carries the store id itself, not the SHOP code.
        assertEquals(String.valueOf(store), body.getString("merchantShopId"));
        JSONObject sku = body.getJSONArray("skuInfoList").getJSONObject(0);
        // The name, bar code, two-decimal price, stock from the virtual stock row, mapped category
        // code and picture URL all come from the rows set up above.
        assertEquals(Arrays.asList("tea", "690123", "12.50", "8", "TC" + product, "http://img/1.png"),
                Arrays.asList(sku.getString("merchantSkuName"), sku.getString("barCode"), sku.getString("price"), sku.getString("stock"),
                        sku.getJSONArray("categoryList").getJSONObject(0).getString("categoryCode"), sku.getJSONArray("skuImageList").getString(0)));
        assertEquals("NEW" + product, jdbc.queryForObject("select third_product_code from third_product_mapping where store_mp_id = ? and channel_code = ?", String.class, product, CHANNEL));
        // After creation the row is done and flagged as having its product synced.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(row(base).get("status"), row(base).get("is_sync_product")));

        // Setting the row back to waiting makes the incremental job send an update, now carrying
        // the platform SKU id saved from the create answer.
        jdbc.update("update third_mp_sync set status = 0 where id = ?", base);
        run("incIncPopSyncProductJobHandler", String.valueOf(product));
        JSONObject update = JSON.parseObject(PopGateway.form(standIn, "/item/sku-update", "\"" + product + "\"").get("body"));
        assertEquals("NEW" + product, update.getString("platformSkuId"));
        assertEquals(1, row(base).get("status"));
    }

    @Test
    void aProductWithoutBarCodeIsNotSent() throws Exception {
        // Without a bar code the product is held back: no create request goes out, and the row
        // stays at status 0 for a later run.
        jdbc.update("update merchant_product set bar_code = null where id = ?", product);
        jdbc.update("insert into third_backend_category (channel_code, third_category_code, third_category_name, is_deleted) values (?, ?, 'cold', 0)", CHANNEL, "TC" + product);
        jdbc.update("insert into third_backend_category_mapping (third_category_id, category_id, is_deleted) select id, ?, 0 from third_backend_category where third_category_code = ?", product, "TC" + product);
        long base = syncRow(0, 0);

        run("allIncPopSyncProductJobHandler", String.valueOf(product));
        assertTrue(PopGateway.forms(standIn, "/item/sku-create-batch", "\"" + product + "\"").isEmpty());
        assertEquals(0, row(base).get("status"));
    }

    @Test
    void pddAddressesAreStoredAndUpdated() throws Exception {
        long id = product;
        // The region id is the product id so it does not clash with other rows, and %s takes the
        // region name for each answer.
        String address = "{\"logistics_address_get_response\":{\"logistics_address_list\":[{\"id\":" + id + ",\"parent_id\":1,\"region_name\":\"%s\",\"region_type\":2,\"is_enabled\":1,\"national_code\":\"420100\"}]}}";
        PopGateway.answer(standIn, "orders/address-query", "{\"status\":0,\"code\":\"0\",\"data\":" + String.format(address, "Wuhan") + "}");
        run("pddAddrGetJob", "");
        assertEquals("Wuhan", jdbc.queryForObject("select third_region_name from third_region where third_region_id = ?", String.class, id));

        PopGateway.answer(standIn, "orders/address-query", "{\"status\":0,\"code\":\"0\",\"data\":" + String.format(address, "Wuhan City") + "}");
        run("pddAddrGetJob", "");
        // A single row with the new name shows that the second run updates the region instead of
        // adding another one.
        assertEquals(Collections.singletonList("Wuhan City"), jdbc.queryForList("select third_region_name from third_region where third_region_id = ?", String.class, id));
    }

    @Test
    void invoicesOfTheChannelsShopsAreMadeUp() throws Exception {
        // The shop is registered with status 1 under the test channel, and its third code is what
        // the invoice query is sent with.
        MerchantCentreStandIn.Store shop = new MerchantCentreStandIn.Store();
        shop.setStoreId(store);
        shop.setStoreStatus(1);
        shop.setChannelCode(CHANNEL);
        shop.setThirdStoreCode("SHOP" + store);
        merchantCentre.putStore(shop);
        // Of the two invoices, the one with invoiceStatus 3 is expected to be skipped.
        PopGateway.answer(standIn, "/orders/invoice-query", "{\"status\":0,\"code\":\"0\",\"data\":["
                + "{\"platformOrderId\":\"INV" + product + "\",\"invoiceAmount\":\"12.5\",\"invoiceType\":1,\"invoiceHeadType\":1,\"invoiceTitle\":\"ACME\",\"invoiceStatus\":1},"
                + "{\"platformOrderId\":\"DONE" + product + "\",\"invoiceAmount\":\"1\",\"invoiceStatus\":3}]}");

        // The parameter is the channel type followed by the channel code, separated by a comma.
        run("allPopGetInvoiceListJob", "2," + CHANNEL);
        assertEquals("SHOP" + store, JSON.parseObject(PopGateway.form(standIn, "/orders/invoice-query", "SHOP" + store).get("body")).getString("platformShopId"));
        List<MakeUpInvoiceRequest> invoices = orderCentre.getMadeUpInvoices();
        assertEquals(1, invoices.size());
        // invoiceHeadType 1 from POP becomes invoiceTitleType 2 in the made-up invoice, and
        // invoiceTitle becomes the title content.
        assertEquals(Arrays.asList("INV" + product, "ACME", 2), Arrays.asList(invoices.get(0).getOutOrderCode(), invoices.get(0).getInvoiceTitleContent(), invoices.get(0).getInvoiceTitleType()));

        standIn.clear();
        // Without the channel code in the parameter, no invoice query is sent for this shop.
        run("allPopGetInvoiceListJob", "2");
        assertTrue(PopGateway.forms(standIn, "/orders/invoice-query", "SHOP" + store).isEmpty());
    }

    @Test
    void epidemicDrugOrdersArePushedToTheDrugAuthorityOfTheirArea() throws Exception {
        // Both orders are two days old, one in area 42 and one in area 11.
        Date created = DateUtils.addDays(new Date(), -2);
        GetNoPushOrderResponse hubei = noPush("HB" + product, "42", created);
        GetNoPushOrderResponse beijing = noPush("BJ" + product, "11", created);
        orderCentre.putNoPushOrder(hubei);
        orderCentre.putNoPushOrder(beijing);

        run("PopSyncDrugToNmpaJob", "");
        // The submitted record is found by the buyer name, which both orders carry, so the check
        // below is what tells which order was sent.
        JSONObject body = JSON.parseObject(PopGateway.form(standIn, "/nmpa/submitDrugPurchaseRecords", "Li Lei").get("body"));
        assertEquals("85707", body.getJSONObject("pharmacy").getString("storeId"));
        assertEquals("发热胸闷", body.getString("symptom"));
        // the Beijing order has no pharmacy certificates: it is not sent and stays to be pushed
        GetNoPushOrderRequest request = new GetNoPushOrderRequest();
        // Reads the orders still waiting to be pushed; only the area 11 order may remain, which
        // shows the area 42 order was marked as pushed.
        request.setPageSize(100);
        InputDTO<GetNoPushOrderRequest> input = new InputDTO<>();
        input.setData(request);
        assertEquals(Collections.singletonList("BJ" + product), orderCentre.getNoPushOrder(input).getData().stream()
                .map(GetNoPushOrderResponse::getOrderCode).collect(java.util.stream.Collectors.toList()));
    }

    /**
     * Builds an unpushed order in the test store, with the store also used as merchant id, symptom
     * codes 1,3 and one drug whose yiqingflag is 1.
     */
    private GetNoPushOrderResponse noPush(String orderCode, String area, Date created) {
        GetNoPushOrderResponse order = new GetNoPushOrderResponse();
        order.setOrderCode(orderCode);
        order.setPushArea(area);
        order.setOrderCreateTime(created);
        order.setStoreId(store);
        order.setMerchantId(store);
        order.setDrugUserName("Li Lei");
        order.setAbnormalSymptoms("1,3");
        DrugInfoDTO drug = new DrugInfoDTO();
        drug.setDrugName("ibuprofen");
        drug.setDrugNum(1);
        drug.setYiqingflag(1);
        order.setOrderItemList(Collections.singletonList(drug));
        return order;
    }
}
