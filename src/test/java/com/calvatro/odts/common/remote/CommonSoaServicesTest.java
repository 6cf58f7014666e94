/*
 * Calls the ody.soa.odts request types through SoaSdk.invoke, and ThirdProductService directly,
 * against rows inserted with JdbcTemplate. Each test checks both the responses and the rows
 * written. The BeforeEach method gives every test an application_info, an auth_config and a
 * channel_merchant tied together under this instance's app id and channel code; tests add item,
 * mapping or area rows on top. Several requests are also checked to raise OdyBusinessException
 * when a parameter is missing or too large. The test transaction rolls all rows back.
 */
package com.calvatro.odts.common.remote;

import com.calvatro.exception.model.OdyBusinessException;
import com.calvatro.soa.InputDTO;
import com.google.common.collect.ImmutableMap;
import ody.soa.SoaSdk;
import ody.soa.odts.request.AuthInsertAppKeyRequest;
import ody.soa.odts.request.AuthQueryApplicationInfoRequest;
import ody.soa.odts.request.AuthQueryAreaMappingListRequest;
import ody.soa.odts.request.AuthQueryAuthConfigListRequest;
import ody.soa.odts.request.AuthQueryStoreApplicationAuthListRequest;
import ody.soa.odts.request.OdtsItemMappingListOdyItemPageByChannelItemRequest;
import ody.soa.odts.request.OdtsItemMappingListOdySkuPageByChannelSkuRequest;
import ody.soa.odts.request.SysNewOrgSettingEditAppInfoRequest;
import ody.soa.odts.request.SysNewOrgSettingInsertAppInfoRequest;
import ody.soa.odts.request.SysNewOrgSettingSelectAppInfoRequest;
import ody.soa.odts.request.SysNewStoreSettingEditAppInfoRequest;
import ody.soa.odts.request.SysNewStoreSettingInsertAppInfoRequest;
import ody.soa.odts.request.SysNewStoreSettingSelectAppInfoRequest;
import ody.soa.odts.request.ThirdProductMappingListRequest;
import ody.soa.odts.request.ThirdProductMappingRequest;
import ody.soa.odts.request.model.SysAppInfoDTO;
import ody.soa.odts.request.model.ThirdProductMappingQueryDTO;
import ody.soa.odts.response.AuthQueryApplicationInfoResponse;
import ody.soa.odts.response.AuthQueryAreaMappingListResponse;
import ody.soa.odts.response.AuthQueryAuthConfigListResponse;
import ody.soa.odts.response.AuthQueryStoreApplicationAuthListResponse;
import ody.soa.odts.response.OdtsItemMappingListOdyItemPageByChannelItemResponse;
import ody.soa.odts.response.OdtsItemMappingListOdySkuPageByChannelSkuResponse;
import ody.soa.odts.response.SysNewOrgSettingInsertAppInfoResponse;
import ody.soa.odts.response.SysNewOrgSettingSelectAppInfoResponse;
import ody.soa.odts.response.SysNewStoreSettingInsertAppInfoResponse;
import ody.soa.odts.response.SysNewStoreSettingSelectAppInfoResponse;
import ody.soa.odts.response.ThirdProductMappingListResponse;
import ody.soa.odts.response.ThirdProductMappingResponse;
import ody.soa.product.ThirdProductService;
import ody.soa.product.request.ThirdProductUpdateRequest;
import ody.soa.util.PageResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The SOA services of 002 (this product's own API, ody.soa.odts, and the product centre's
 * ThirdProductService it implements), called as the other platform services call them: through
 * SoaSdk.invoke.
 */
@SpringBootTest
@Transactional
class CommonSoaServicesTest {

    /**
     * Id offset from 6600000 by nanoTime modulo 100000, e.g. 6604217. It is the id of the seeded
     * application_info, auth_config, channel_item and third_product_mapping rows, and app + 1 is
     * the id of the app-key config inserted later.
     */
    private final long app = 6600000 + System.nanoTime() % 100000;
    /**
     * Channel code unique to this instance, e.g. SO6604217, so channel-filtered queries see only
     * this test's rows.
     */
    private final String channel = "SO" + app;

    @Autowired
    private ThirdProductService thirdProductService;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void authorisation() {
        // Seeds three linked rows. application_info id app holds key ak and the api url.
        // auth_config id app points at it with its own key k, auth code AC, merchant 11, store 12
        // and token tok. channel_merchant links M9 to that auth through application_auth_id.
        jdbc.update("insert into application_info (id, company_id, isv_id, channel_code, app_key, app_secret, api_url) values (?, 1, 1, ?, 'ak', 'as', 'http://127.0.0.1/a')", app, channel);
        jdbc.update("insert into auth_config (id, company_id, channel_code, auth_code, app_key, app_secret, application_info_id, merchant_id, store_id, access_token)"
                + " values (?, 1, ?, 'AC', 'k', 's', ?, 11, 12, 'tok')", app, channel, app);
        jdbc.update("insert into channel_merchant (company_id, application_auth_id, channel_merchant_id, channel_code) values (1, ?, 'M9', ?)", app, channel);
    }

    @Test
    void authQueries() {
        AuthQueryStoreApplicationAuthListRequest auths = new AuthQueryStoreApplicationAuthListRequest();
        auths.setChannelCode(channel);
        // One store auth comes back, combining the token from auth_config, the api url from
        // application_info, M9 from channel_merchant and store 12 as the ISV store id.
        PageResponse<AuthQueryStoreApplicationAuthListResponse> page = SoaSdk.invoke(auths);
        assertEquals(1L, page.getTotal());
        AuthQueryStoreApplicationAuthListResponse auth = page.getData().get(0);
        assertEquals("tok", auth.getAccessToken());
        assertEquals("http://127.0.0.1/a", auth.getApiUrl());
        assertEquals("M9", auth.getThirdMerchantId());
        assertEquals(12L, auth.getIsvStoreId());

        jdbc.update("insert into area_mapping (area_code, area_name, channel_code, channel_area_name) values ('110101', 'Dongcheng', ?, 'DC')", channel);
        // Areas are found by channel and channel area name. With the name cleared, the same
        // request throws instead of listing the channel's areas.
        AuthQueryAreaMappingListRequest areas = new AuthQueryAreaMappingListRequest();
        areas.setChannelCode(channel);
        areas.setChannelAreaName("DC");
        List<AuthQueryAreaMappingListResponse> areaList = SoaSdk.invoke(areas);
        assertEquals("110101", areaList.get(0).getAreaCode());
        areas.setChannelAreaName(null);
        assertThrows(OdyBusinessException.class, () -> SoaSdk.invoke(areas));

        AuthQueryAuthConfigListRequest configs = new AuthQueryAuthConfigListRequest();
        configs.setChannelCode(channel);
        // The config list carries auth code AC and nests its application_info, whose key ak
        // differs from the config's own key k.
        List<AuthQueryAuthConfigListResponse> configList = SoaSdk.invoke(configs);
        assertEquals("AC", configList.get(0).getAuthCode());
        assertEquals("ak", configList.get(0).getApplicationInfo().getAppKey());
    }

    @Test
    void itemMappingReads() {
        // Item I1 with sku S1 linked to store product 31, plus a third_product_mapping tying store
        // 12 and store product 31 to store code TS and product code TP1.
        jdbc.update("insert into channel_item (id, company_id, is_deleted, channel_code, auth_code, item_id, item_name) values (?, 1, 0, ?, 'AC', 'I1', 'item')", app, channel);
        jdbc.update("insert into channel_sku (company_id, is_deleted, channel_code, auth_code, channel_item_id, item_id, sku_id, store_mp_id) values (1, 0, ?, 'AC', ?, 'I1', 'S1', 31)", channel, app);
        jdbc.update("insert into third_product_mapping (company_id, is_deleted, channel_code, store_id, store_mp_id, third_store_code, third_product_code, sku_id)"
                + " values (1, 0, ?, 12, 31, 'TS', 'TP1', 'S1')", channel);

        OdtsItemMappingListOdySkuPageByChannelSkuRequest skus = new OdtsItemMappingListOdySkuPageByChannelSkuRequest();
        skus.setChannelCode(channel);
        skus.setAuthCode("AC");
        skus.setCurrentPage(1);
        skus.setItemsPerPage(10);
        PageResponse<OdtsItemMappingListOdySkuPageByChannelSkuResponse> skuPage = SoaSdk.invoke(skus);
        assertEquals("S1", skuPage.getData().get(0).getSkuId());
        // Without an auth code the sku page request is refused.
        skus.setAuthCode(null);
        assertThrows(OdyBusinessException.class, () -> SoaSdk.invoke(skus));

        OdtsItemMappingListOdyItemPageByChannelItemRequest items = new OdtsItemMappingListOdyItemPageByChannelItemRequest();
        items.setChannelCode(channel);
        items.setAuthCode("AC");
        items.setCurrentPage(1);
        // 2000 items per page is refused while 10 is served.
        items.setItemsPerPage(2000);
        assertThrows(OdyBusinessException.class, () -> SoaSdk.invoke(items));
        items.setItemsPerPage(10);
        PageResponse<OdtsItemMappingListOdyItemPageByChannelItemResponse> itemPage = SoaSdk.invoke(items);
        assertEquals("item", itemPage.getData().get(0).getItemName());

        // Looks up by third store code and product codes and returns the local store product id
        // 31.
        ThirdProductMappingListRequest mappings = new ThirdProductMappingListRequest();
        mappings.setThirdStoreCode("TS");
        mappings.setThirdProductCodes(Collections.singletonList("TP1"));
        PageResponse<ThirdProductMappingListResponse> mappingPage = SoaSdk.invoke(mappings);
        assertEquals(31L, mappingPage.getData().get(0).getStoreMpId());

        // The reverse lookup, by channel and store product id 31, returns the third product code
        // TP1.
        ThirdProductMappingQueryDTO query = new ThirdProductMappingQueryDTO();
        query.setChannelCode(channel);
        query.setStoreMpId(31L);
        ThirdProductMappingRequest byStoreMp = new ThirdProductMappingRequest();
        byStoreMp.setMappingQuery(Collections.singletonList(query));
        List<ThirdProductMappingResponse> found = SoaSdk.invoke(byStoreMp);
        assertEquals("TP1", found.get(0).getThirdProductCode());
    }

    @Test
    void theProductCentreMovesAThirdProductMapping() {
        // Mapping row id app at store 12, store product 31.
        jdbc.update("insert into third_product_mapping (id, company_id, is_deleted, channel_code, store_id, store_mp_id) values (?, 1, 0, ?, 12, 31)", app, channel);
        // Called on the bean rather than through SoaSdk. Store and store product ids go in as
        // strings, and store_mp_id is read back as the number 32.
        ThirdProductUpdateRequest move = new ThirdProductUpdateRequest();
        move.setId(app);
        move.setStoreId("13");
        move.setStoreMpId("32");
        InputDTO<ThirdProductUpdateRequest> input = new InputDTO<>();
        input.setData(move);
        assertTrue(thirdProductService.updateThirdProductMapping(input).getData().isFlag());
        assertEquals(32L, jdbc.queryForObject("select store_mp_id from third_product_mapping where id = ?", Long.class, app));
    }

    @Test
    void appKeysAreInsertedUpdatedAndListed() {
        AuthInsertAppKeyRequest insert = new AuthInsertAppKeyRequest();
        // Insert entries are maps. authConfigId app + 1 becomes the row id, and pickUpCode is
        // stored as auth_code.
        insert.setInsertList(Collections.singletonList(new HashMap<>(ImmutableMap.<String, Object>builder()
                .put("authConfigId", app + 1).put("storeId", 21).put("merchantId", 22).put("merchantName", "m").put("channelCode", channel)
                .put("pickUpCode", "PU").put("appKey", "k2").put("appSecret", "s2").put("applicationInfoId", app).build())));
        SoaSdk.invoke(insert);
        assertEquals("PU", jdbc.queryForObject("select auth_code from auth_config where id = ?", String.class, app + 1));

        AuthInsertAppKeyRequest update = new AuthInsertAppKeyRequest();
        // The update entry names the same authConfigId and replaces the key, so k2 becomes k3.
        update.setUpdateList(Collections.singletonList(new HashMap<>(ImmutableMap.<String, Object>builder()
                .put("authConfigId", app + 1).put("merchantId", 22).put("merchantName", "m").put("channelCode", channel)
                .put("pickUpCode", "PU2").put("appKey", "k3").put("appSecret", "s3").build())));
        SoaSdk.invoke(update);
        assertEquals("k3", jdbc.queryForObject("select app_key from auth_config where id = ?", String.class, app + 1));

        // An empty request lists the applications, among them the seeded one with key ak.
        List<AuthQueryApplicationInfoResponse> applications = SoaSdk.invoke(new AuthQueryApplicationInfoRequest());
        assertTrue(applications.stream().anyMatch(a -> a.getId() == app && "ak".equals(a.getAppKey())));
    }

    @Test
    void deliveryAppInfoOfOrganisationsAndStores() {
        // An application_info for channel 210007 with key mtk and secret mts; its id is generated.
        jdbc.update("insert into application_info (company_id, channel_code, app_key, app_secret) values (1, '210007', 'mtk', 'mts')");

        // With secretType 0 and no key given, the new org config takes mtk from that
        // application_info.
        SysNewOrgSettingInsertAppInfoRequest orgInsert = new SysNewOrgSettingInsertAppInfoRequest();
        orgInsert.setChannelCode("210007");
        orgInsert.setSecretType(0);
        List<SysNewOrgSettingInsertAppInfoResponse> orgInserted = SoaSdk.invoke(orgInsert);
        Long orgConfig = orgInserted.get(0).getAuthConfigId();
        assertEquals("mtk", jdbc.queryForObject("select app_key from auth_config where id = ?", String.class, orgConfig));

        // With secretType 1 and its own key, the store config stores own.
        SysNewStoreSettingInsertAppInfoRequest storeInsert = new SysNewStoreSettingInsertAppInfoRequest();
        storeInsert.setChannelCode("210007");
        storeInsert.setSecretType(1);
        storeInsert.setAppKey("own");
        storeInsert.setAppSecret("own-s");
        List<SysNewStoreSettingInsertAppInfoResponse> storeInserted = SoaSdk.invoke(storeInsert);
        Long storeConfig = storeInserted.get(0).getAuthConfigId();
        assertEquals("own", jdbc.queryForObject("select app_key from auth_config where id = ?", String.class, storeConfig));

        // Editing the org config with secretType 1 stores the given auth code code1.
        SysNewOrgSettingEditAppInfoRequest orgEdit = new SysNewOrgSettingEditAppInfoRequest();
        orgEdit.setAuthConfigId(orgConfig);
        orgEdit.setSecretType(1);
        orgEdit.setAppKey("edited");
        orgEdit.setAuthCode("code1");
        SoaSdk.invoke(orgEdit);
        assertEquals("code1", jdbc.queryForObject("select auth_code from auth_config where id = ?", String.class, orgConfig));

        // Editing the store config back to secretType 0 with only the channel replaces own with
        // mtk again.
        SysNewStoreSettingEditAppInfoRequest storeEdit = new SysNewStoreSettingEditAppInfoRequest();
        storeEdit.setAuthConfigId(storeConfig);
        storeEdit.setChannelCode("210007");
        storeEdit.setSecretType(0);
        SoaSdk.invoke(storeEdit);
        assertEquals("mtk", jdbc.queryForObject("select app_key from auth_config where id = ?", String.class, storeConfig));

        // One query object serves both select requests. The singleton list keeps a reference to
        // it, so setting authConfigIds later also changes the org request.
        SysAppInfoDTO info = new SysAppInfoDTO();
        info.setAuthConfigIds(storeConfig);
        info.setSecretType(0);
        info.setThirdDeliveryChannelCode("meituan");
        SysNewStoreSettingSelectAppInfoRequest storeSelect = new SysNewStoreSettingSelectAppInfoRequest();
        storeSelect.setSysAppInfoDto(Collections.singletonList(info));
        // For the store config with secretType 0 and delivery channel meituan, the secret mts
        // inserted with the application_info comes back.
        List<SysNewStoreSettingSelectAppInfoResponse> selected = SoaSdk.invoke(storeSelect);
        assertEquals("mts", selected.get(0).getAppSecret());

        SysNewOrgSettingSelectAppInfoRequest orgSelect = new SysNewOrgSettingSelectAppInfoRequest();
        orgSelect.setSysAppInfoDto(Collections.singletonList(info));
        List<SysNewOrgSettingSelectAppInfoResponse> orgSelected = SoaSdk.invoke(orgSelect);
        // The org select returns the config it was asked about even when that is the store config.
        // Asked about the org config it also gives mts, and an empty query list is refused.
        assertEquals(storeConfig, orgSelected.get(0).getAuthConfigId());
        info.setAuthConfigIds(orgConfig);
        assertEquals("mts", SoaSdk.invoke(orgSelect).get(0).getAppSecret());
        orgSelect.setSysAppInfoDto(Collections.emptyList());
        assertThrows(OdyBusinessException.class, () -> SoaSdk.invoke(orgSelect));
    }
}
