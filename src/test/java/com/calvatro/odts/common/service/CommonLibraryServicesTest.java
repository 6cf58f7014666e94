/*
 * Runs the shared lookup services against the real Spring context and database, seeding rows
 * through JdbcTemplate and reading them back through the services. Each test instance derives its
 * own id app and a channel code from it. The @BeforeEach method inserts an application_info row
 * and an auth_config row, both with that id, and several tests build on them. Class-level
 * @Transactional makes Spring roll back each test's inserts, so rows never carry over between
 * tests. System properties are outside that rollback, so the switch test clears its own.
 */
package com.calvatro.odts.common.service;

import com.calvatro.exception.model.OdyBusinessException;
import com.calvatro.odts.common.enums.ApiSwitchEnum;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelMappingPO;
import com.calvatro.odts.common.web.model.BasicResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The common services the channel jobs of 001 rest on: auth config lookups and token saving,
 * API switches, order start times, delivery and channel mappings.
 */
@SpringBootTest
@Transactional
class CommonLibraryServicesTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh id between 7700000 and
     * 7799999. For example, a nanoTime ending in ...12345 gives app 7712345 and channel CM7712345,
     * which keeps these rows apart from other data in the tables.
     */
    private final long app = 7700000 + System.nanoTime() % 100000;
    private final String channel = "CM" + app;

    @Autowired
    private CommonService commonService;
    @Autowired
    private AuthConfigManage authConfigManage;
    @Autowired
    private ApiSwitch apiSwitch;
    @Autowired
    private ThirdOrderStartTimeService thirdOrderStartTimeService;
    @Autowired
    private DeliveryMappingService deliveryMappingService;
    @Autowired
    private ChannelMappingManage channelMappingManage;
    @Autowired
    private ApplicationManage applicationManage;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void application() {
        // The api_url set here is what the first test expects to reach through the auth config's
        // joined ApplicationInfo.
        jdbc.update("insert into application_info (id, company_id, channel_code, app_key, api_url) values (?, 1, ?, 'k', 'http://127.0.0.1/api')", app, channel);
        // The auth config points to the application above through application_info_id = app. Store
        // 601, app key key1 and auth code A are the values the lookups below search by.
        jdbc.update("insert into auth_config (id, company_id, channel_code, auth_code, app_key, app_secret, application_info_id, store_id)"
                + " values (?, 1, ?, 'A', 'key1', 's', ?, 601)", app, channel, app);
    }

    @Test
    void authConfigsAreFoundWithTheirApplication() {
        // Only the one seeded auth config has this channel code, so a size of 1 shows that no row
        // from another channel is mixed in.
        List<AuthConfigPO> byChannel = commonService.getAuthConfigByChannelCodes(Collections.singletonList(channel));
        assertEquals(1, byChannel.size());
        assertEquals("http://127.0.0.1/api", byChannel.get(0).getApplicationInfo().getApiUrl());
        assertEquals(app, commonService.getAuthConfigByStoreId(channel, 601L).getId());
        assertEquals("A", commonService.getAuthConfigByAppkey(channel, "key1").getAuthCode());
        // An app key with no matching row gives null rather than an exception.
        assertNull(commonService.getAuthConfigByAppkey(channel, "other"));
    }

    @Test
    void anApplicationIsFoundByItsKeyWithinItsOwnCompany() {
        // A second application has the same key and channel but belongs to company 2 with id app +
        // 1, so only the company argument can tell the two lookups apart.
        jdbc.update("insert into application_info (id, company_id, channel_code, app_key) values (?, 2, ?, 'k')", app + 1, channel);
        assertEquals(app, applicationManage.queryByAppKeyAndChannelCode("k", channel, 1L).getId());
        assertEquals(app + 1, applicationManage.queryByAppKeyAndChannelCode("k", channel, 2L).getId());
    }

    @Test
    void aNewTokenReplacesTheStoredOne() throws Exception {
        // Only the channel and auth code are set to identify the target; the seeded row with id
        // app is the one that has both.
        AuthConfigPO token = new AuthConfigPO();
        token.setChannelCode(channel);
        token.setAuthCode("A");
        token.setAccessToken("new-token");
        token.setExpiresIn(3600L);
        token.setExpireTime(new Date());
        authConfigManage.updateToken(token);
        assertEquals("new-token", jdbc.queryForObject("select access_token from auth_config where id = ?", String.class, app));

        // With an auth code that no row has, updateToken throws business code 140019 instead of
        // silently updating nothing.
        token.setAuthCode("unknown");
        OdyBusinessException e = assertThrows(OdyBusinessException.class, () -> authConfigManage.updateToken(token));
        assertEquals("140019", e.getCode());
    }

    @Test
    void savingATokenChecksTheAuthorisation() throws Exception {
        // Seeds an existing config for channel 210009 that already uses auth code A + app, under
        // store app, so the save below with that same code is refused.
        jdbc.update("insert into auth_config (company_id, channel_code, auth_code, app_key, store_id) values (1, '210009', ?, 'k', ?)", "A" + app, app);
        AuthConfigPO config = new AuthConfigPO();
        config.setChannelCode("210009");
        config.setAuthCode("A" + app);
        config.setApplicationInfoId(app);
        config.setStoreId(app + 1);
        // The save targets another store, app + 1, yet is refused with a message because the auth
        // code is taken on the channel.
        assertEquals("渠道授权编码已存在", authConfigManage.saveToken(config).getMessage());

        config.setAuthCode("B" + app);
        assertEquals(BasicResult.SUCCESS_CODE, authConfigManage.saveToken(config).getCode());
        // A fresh code succeeds, and the stored row is found by the new store id among rows with
        // is_deleted = 0.
        assertEquals("B" + app, jdbc.queryForObject("select auth_code from auth_config where store_id = ? and is_deleted = 0", String.class, app + 1));

        config.setApplicationInfoId(null);
        // B + app is now stored as well, yet a missing application id is answered with this
        // application message.
        assertEquals("关联应用不能为空", authConfigManage.saveToken(config).getMessage());
    }

    @Test
    void switchesAndIntervalsComeFromTheSettings() {
        // Read before any property is set, so 30 is the value the settings give with no override.
        assertEquals(30, apiSwitch.getRefundSyncIntervalOfMinute());
        // The switch key is built from the channel code. Setting it enables SYNC_ORDER for this
        // channel only, while SYNC_REFUNDS has no key and stays off.
        System.setProperty("odts.switch." + channel + ".syncOrderList", "true");
        System.setProperty("odts.page-info.odts.REFUND_SYNC_INTERVAL_OF_MINUTE", "45");
        try {
            assertTrue(apiSwitch.isEnabled(ApiSwitchEnum.SYNC_ORDER, channel));
            assertFalse(apiSwitch.isEnabled(ApiSwitchEnum.SYNC_REFUNDS, channel));
            // A null channel gives false rather than an exception.
            assertFalse(apiSwitch.isEnabled(ApiSwitchEnum.SYNC_ORDER, (String) null));
            // The interval changes to 45 after the property is set, so the value is looked up at
            // call time rather than kept from the first read.
            assertEquals(45, apiSwitch.getRefundSyncIntervalOfMinute());
        } finally {
            // System properties live for the whole JVM and are not undone by the transaction
            // rollback, so they are removed in finally even when an assertion fails.
            System.clearProperty("odts.switch." + channel + ".syncOrderList");
            System.clearProperty("odts.page-info.odts.REFUND_SYNC_INTERVAL_OF_MINUTE");
        }
    }

    @Test
    void theOrderStartTimeOfAnOrderFlagIsRead() {
        // The start time is keyed by order flag, and the service hands back the same text form
        // that was stored.
        jdbc.update("insert into third_order_start_time (order_flag, start_time) values (?, '2024-01-02 03:04:05')", channel);
        assertEquals("2024-01-02 03:04:05", thirdOrderStartTimeService.getStartTime(channel));
    }

    @Test
    void deliveryAndChannelMappingsAreRead() {
        // Two mappings are seeded: SF is live and YT is marked deleted. The cache holds only the
        // live one, keyed by the lower-cased code, so 'SF' becomes key "sf".
        jdbc.update("insert into delivery_mapping (company_id, is_deleted, delivery_company_no, channel_code, target_delivery_company_no) values (1, 0, 'SF', ?, 'shunfeng')", channel);
        jdbc.update("insert into delivery_mapping (company_id, is_deleted, delivery_company_no, channel_code, target_delivery_company_no) values (1, 1, 'YT', ?, 'yuantong')", channel);
        Map<String, String> delivery = deliveryMappingService.getDeliveryMappingCache(channel);
        assertEquals(Collections.singletonMap("sf", "shunfeng"), delivery);

        // The same seeded channel_mapping row is found both by the channel-code query and in the
        // full map that loadChannelMapping keys by channel code.
        jdbc.update("insert into channel_mapping (channel_code, platform, source, is_deleted) values (?, 'MT', 'src1', 0)", channel);
        ChannelMappingPO query = new ChannelMappingPO();
        query.setChannelCode(channel);
        ChannelMappingPO mapping = channelMappingManage.getInfoByChannelCode(query);
        assertEquals("MT", mapping.getPlatform());
        assertEquals("src1", channelMappingManage.loadChannelMapping().get(channel).getB());
    }
}
