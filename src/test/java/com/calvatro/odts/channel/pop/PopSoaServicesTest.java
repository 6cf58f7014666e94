package com.calvatro.odts.channel.pop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.exception.model.OdyBusinessException;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ody.soa.SoaSdk;
import ody.soa.merchant.MerchantCentreStandIn;
import ody.soa.merchant.response.ChannelQueryChannelResponse;
import ody.soa.odts.OdtsThirdProductMappingService;
import ody.soa.odts.OdtsThirdRegionService;
import ody.soa.odts.OdtsThirdStoreIdService;
import ody.soa.odts.request.OdtsThirdProductMappingRequest;
import ody.soa.odts.request.PddAddrDbListRequest;
import ody.soa.odts.request.StoreIdConvertThirdStoreIdRequest;
import ody.soa.odts.response.OdtsThirdProductSyncResponse;
import ody.soa.odts.response.PddAddrDbListResponse;
import ody.soa.product.MayiStandardProductNotifyService;
import ody.soa.product.request.MayiStandardProductNotifyRequest;
import ody.soa.product.request.model.ThirdMpSyncBatchUpsertDTO;
import ody.soa.product.response.MayiStandardProductNotifyResponse;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The SOA services of channel/pop other than PopClientService, called through SoaSdk.invoke:
 * product deletes and the standard product notices go to the POP gateway stand-in, the mapping,
 * region and store services read and write their tables.
 */
@SpringBootTest
@Transactional
class PopSoaServicesTest {

    /**
     * Channel code used by every seeded row and request. setUp deletes and reinserts its
     * channel_mapping row, so each test sees exactly one mapping, with platform TESTP and source
     * TESTS.
     */
    private static final String CHANNEL = "990201";

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * In-memory merchant centre that answers channel lookups. The transaction rollback does not
     * reach it, so tearDown clears it after each test.
     */
    @Autowired
    private MerchantCentreStandIn merchantCentre;

    /**
     * The service beans are called directly only for the failure cases, where the raw OutputDTO
     * (error message, flag, code or service-succeed state) is checked rather than the response
     * SoaSdk.invoke returns.
     */
    @Autowired
    private MayiStandardProductNotifyService mayiService;

    @Autowired
    private OdtsThirdProductMappingService mappingService;

    @Autowired
    private OdtsThirdRegionService regionService;

    @Autowired
    private OdtsThirdStoreIdService storeIdService;

    /**
     * Per-instance id derived from nanoTime, so rows from different runs rarely share a
     * store_mp_id. For example, a nanoTime ending in 12345 gives 7712345. Tests also use product +
     * 1 and, for regions, up to product + 3.
     */
    private final long product = 7700000 + System.nanoTime() % 100000;

    @BeforeEach
    void setUp() {
        // Delete first, so the insert leaves exactly one mapping for CHANNEL whatever earlier data
        // held.
        jdbc.update("delete from channel_mapping where channel_code = ?", CHANNEL);
        jdbc.update("insert into channel_mapping (channel_code, platform, source) values (?, 'TESTP', 'TESTS')", CHANNEL);
        ChannelQueryChannelResponse channel = new ChannelQueryChannelResponse();
        channel.setChannelCode(CHANNEL);
        channel.setChannelType("2");
        merchantCentre.putChannel(channel);
    }

    @AfterEach
    void tearDown() {
        merchantCentre.clear();
    }

    /**
     * Inserts a live mapping (is_deleted 0) for store 501 and shop SHOP1. third_product_code is
     * the given sku and sku_id is the storeMpId as text. For example, mapping(7712345, "P7712345")
     * stores sku_id "7712345", which is the merchantSkuId the canned delete answer names for
     * product + 1.
     */
    private void mapping(long storeMpId, String sku) {
        jdbc.update("insert into third_product_mapping (channel_code, store_id, store_mp_id, third_store_code, platform_store_id, third_product_code, sku_id, is_deleted)"
                + " values (?, 501, ?, 'SHOP1', '501', ?, ?, 0)", CHANNEL, storeMpId, sku, String.valueOf(storeMpId));
    }

    @Test
    void deletedProductsLeavePopAndTheirMappings() {
        mapping(product, "P" + product);
        mapping(product + 1, "P" + (product + 1));
        // The canned answer carries code 4003 and one error for merchantSkuId product + 1. So the
        // first product counts as deleted and the second as failed.
        PopGateway.answer(standIn, "/item/sku-delete", "{\"status\":0,\"code\":\"4003\",\"msg\":\"part\",\"errorList\":[{\"merchantSkuId\":\"" + (product + 1) + "\",\"errorCode\":\"5000\",\"errorMsg\":\"busy\"}]}");
        try {
            ThirdMpSyncBatchUpsertDTO request = new ThirdMpSyncBatchUpsertDTO();
            // opType 4 sends the batch down the delete path, as the /item/sku-delete call checked
            // below shows.
            request.setOpType(4);
            request.setProductInfoList(Arrays.asList(info(product), info(product + 1)));
            OdtsThirdProductSyncResponse response = SoaSdk.invoke(request);
            // Only the product missing from the gateway's errorList comes back in data, and the
            // gateway's errorMsg is passed through in the response's errorList.
            assertEquals(Collections.singletonList(String.valueOf(product)), response.getData());
            assertEquals("busy", response.getErrorList().get(0).getErrorMsg());
            // Both platform SKU ids go out in one delete call for shop SHOP1. The recorded form is
            // found by matching on the first SKU.
            JSONObject body = JSON.parseObject(PopGateway.form(standIn, "/item/sku-delete", "P" + product).get("body"));
            assertEquals("SHOP1", body.getString("platformShopId"));
            assertEquals(Arrays.asList("P" + product, "P" + (product + 1)), body.getJSONArray("platformSkuIds").toJavaList(String.class));
        } finally {
            standIn.clear();
        }
        // Afterwards the accepted product's mapping holds is_deleted 9954, while the failed one
        // stays at 0. Only mappings the gateway accepted are marked.
        assertEquals(9954, jdbc.queryForObject("select is_deleted from third_product_mapping where store_mp_id = ?", Integer.class, product));
        assertEquals(0, jdbc.queryForObject("select is_deleted from third_product_mapping where store_mp_id = ?", Integer.class, product + 1));

        // A delete request with no product list makes SoaSdk.invoke throw OdyBusinessException
        // with code 150000.
        ThirdMpSyncBatchUpsertDTO empty = new ThirdMpSyncBatchUpsertDTO();
        empty.setOpType(4);
        assertEquals("150000", assertThrows(OdyBusinessException.class, () -> SoaSdk.invoke(empty)).getCode());
    }

    /**
     * Builds a product entry that holds only the product id. That id is the store_mp_id the
     * mappings above were seeded with.
     */
    private static ThirdMpSyncBatchUpsertDTO.ProductInfoDTO info(long productId) {
        ThirdMpSyncBatchUpsertDTO.ProductInfoDTO info = new ThirdMpSyncBatchUpsertDTO.ProductInfoDTO();
        info.setProductId(productId);
        return info;
    }

    @Test
    void standardProductNoticesGoToTheirPopCommand() {
        MayiStandardProductNotifyRequest request = new MayiStandardProductNotifyRequest();
        request.setChannelCode(CHANNEL);
        // cmds[type - 1] gives each notice type's gateway command, and types 2 and 3 both go to
        // spu-update. For example, type 4 reads cmds[3], which is /item/spu-online.
        String[] cmds = {"/item/spu-create", "/item/spu-update", "/item/spu-update", "/item/spu-online", "/item/spu-offline", "/item/spu-delete"};
        for (int type = 1; type <= 6; type++) {
            // Cleared on every pass so PopGateway.form can only find this type's call.
            standIn.clear();
            request.setType(type);
            MayiStandardProductNotifyResponse response = SoaSdk.invoke(request);
            assertEquals("0", response.getCode());
            // The form is matched on the type fragment of the body. Its source comes from the
            // channel_mapping row seeded in setUp.
            Map<String, String> form = PopGateway.form(standIn, cmds[type - 1], "\"type\":" + type);
            assertEquals("TESTS", form.get("source"));
        }
        // Type 9 lies outside 1..6, so the bean returns an OutputDTO whose error message names the
        // bad type.
        request.setType(9);
        InputDTO<MayiStandardProductNotifyRequest> input = new InputDTO<>();
        input.setData(request);
        OutputDTO<MayiStandardProductNotifyResponse> output = mayiService.mayiStandardProductNotify(input);
        assertEquals("type:9 不正确", output.getErrorMessage());
    }

    @Test
    void productMappingsAreSavedOnceAStoreProduct() {
        OdtsThirdProductMappingRequest request = new OdtsThirdProductMappingRequest();
        request.setChannel(CHANNEL);
        request.setPlatformShopId("SHOP2");
        request.setMerchantShopId("502");
        OdtsThirdProductMappingRequest.ProductItem item = new OdtsThirdProductMappingRequest.ProductItem();
        item.setStoreId(502L);
        item.setStoreMpId(product);
        item.setPlatformSkuId("P" + product);
        item.setMerchantSkuId("M" + product);
        OdtsThirdProductMappingRequest.ProductItem noSku = new OdtsThirdProductMappingRequest.ProductItem();
        noSku.setStoreMpId(product + 1);
        // The second item has only a store product id, with no store, platform SKU or merchant
        // SKU. The row count below shows it is never stored.
        request.setProductItems(Arrays.asList(item, noSku));
        assertEquals(Boolean.TRUE, SoaSdk.invoke(request));
        // The same request sent twice still leaves a single row for product, so a repeated save
        // does not duplicate the mapping.
        assertEquals(Boolean.TRUE, SoaSdk.invoke(request));
        List<Map<String, Object>> rows = jdbc.queryForList("select * from third_product_mapping where store_mp_id in (?, ?)", product, product + 1);
        assertEquals(1, rows.size());
        // The request's platformShopId lands in third_store_code, its merchantShopId in
        // platform_store_id and the item's merchantSkuId in sku_id.
        assertEquals("SHOP2", rows.get(0).get("third_store_code"));
        assertEquals("502", rows.get(0).get("platform_store_id"));
        assertEquals("M" + product, rows.get(0).get("sku_id"));

        // With a null item list the bean returns flag false and code "-1".
        request.setProductItems(null);
        InputDTO<OdtsThirdProductMappingRequest> input = new InputDTO<>();
        input.setData(request);
        OutputDTO<Boolean> output = mappingService.saveProductMapping(input);
        assertFalse(output.isFlag());
        assertEquals("-1", output.getCode());
    }

    @Test
    void pddRegionsAreListedByParent() {
        // Reuses the nanoTime-based product as the parent region id, so the three children below
        // are unlikely to mix with other rows.
        long parent = product;
        // Two children belong to company 1 and one to company 2, and all three share the parent.
        jdbc.update("insert into third_region (third_region_id, third_region_parent_id, third_region_name, region_type, company_id) values (?, ?, 'A', 2, 1), (?, ?, 'B', 2, 1), (?, ?, 'C', 2, 2)",
                parent + 1, parent, parent + 2, parent, parent + 3, parent);
        PddAddrDbListRequest request = new PddAddrDbListRequest();
        request.setThirdRegionParentId(parent);
        request.setCompanyId(1L);
        List<PddAddrDbListResponse> regions = SoaSdk.invoke(request);
        // Listing by parent and company 1 returns A then B and leaves out C, which belongs to
        // company 2.
        assertEquals(Arrays.asList("A", "B"), regions.stream().map(PddAddrDbListResponse::getThirdRegionName).collect(java.util.stream.Collectors.toList()));
        // An InputDTO with no data gives null rather than an error output.
        assertNull(regionService.getPddAddrDbList(new InputDTO<>()));
    }

    @Test
    void aStoreIdBecomesItsThirdStore() throws Exception {
        // Seeds a mapping whose store_id is product, so converting that store id yields its
        // third_store_code, SHOP9.
        jdbc.update("insert into third_product_mapping (channel_code, store_id, store_mp_id, third_store_code, is_deleted) values (?, ?, ?, 'SHOP9', 0)", CHANNEL, product, product);
        StoreIdConvertThirdStoreIdRequest request = new StoreIdConvertThirdStoreIdRequest();
        request.setStoreId(product);
        assertEquals("SHOP9", SoaSdk.invoke(request).getThirdStoreId());
        // A null input is reported through isServiceSucceed false, not thrown.
        assertFalse(storeIdService.storeIdConvertThirdStoreId(null).isServiceSucceed());
    }
}
