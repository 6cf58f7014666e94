package com.calvatro.odts.third.meituan;

import com.sankuai.meituan.waimai.opensdk.util.SignGenerator;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;


/**
 * Rows and signatures the Meituan tests share: a Meituan authorisation of company 1 for a store,
 * its store mapping, the job switches, and the sign of a push.
 */
final class MeituanTestData {

    static final String MEITUAN = "210003";

    private MeituanTestData() {
    }

    /** A number no other run of the tests uses. */
    static long unique() {
        return System.currentTimeMillis() * 1000 + System.nanoTime() % 1000;
    }

    /** An auth_config row of Meituan for the store; its id. */
    static long addAuth(JdbcTemplate jdbc, String appKey, String appSecret, long storeId) {
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        jdbc.update(c -> {
            PreparedStatement ps = c.prepareStatement("INSERT INTO auth_config (company_id, is_deleted, channel_code, app_key, app_secret,"
                    + " merchant_id, merchant_name, store_id, store_name) VALUES (1, 0, ?, ?, ?, 11, 'merchant', ?, 'store')",
                    Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, MEITUAN);
            ps.setString(2, appKey);
            ps.setString(3, appSecret);
            ps.setLong(4, storeId);
            return ps;
        }, key);
        return key.getKey().longValue();
    }

    /** Maps the authorisation to its Meituan store (third store id and code, the app_poi_code). */
    static void addStoreMapping(JdbcTemplate jdbc, long authId, long storeId, String appPoiCode) {
        jdbc.update("INSERT INTO store_mapping (company_id, is_deleted, application_auth_id, isv_channel_store_id, channel_code,"
                + " third_channel_store_id, third_channel_store_code, third_channel_store_name) VALUES (1, 0, ?, ?, ?, ?, ?, 'store')",
                authId, storeId, MEITUAN, appPoiCode, appPoiCode);
    }

    /** Removes the authorisations of the app key with their store mappings. */
    static void removeAuth(JdbcTemplate jdbc, String appKey) {
        jdbc.update("DELETE sm FROM store_mapping sm JOIN auth_config ac ON ac.id = sm.application_auth_id WHERE ac.app_key = ?", appKey);
        jdbc.update("DELETE FROM auth_config WHERE app_key = ?", appKey);
    }

    /** A switch or number of the Meituan product jobs (odts_product_config). */
    static void setConfig(JdbcTemplate jdbc, String baseCode, int type, String key, String value) {
        jdbc.update("DELETE FROM odts_product_config WHERE company_id = 1 AND channel_code = ? AND base_code = ? AND config_key = ?",
                MEITUAN, baseCode, key);
        jdbc.update("INSERT INTO odts_product_config (company_id, channel_code, base_code, type, config_key, config_value)"
                + " VALUES (1, ?, ?, ?, ?, ?)", MEITUAN, baseCode, type, key, value);
    }

    /** The sig of a Meituan push: MD5 of the sorted key=value pairs joined by &amp;, then the secret. */
    static String sign(Map<String, String> params, String appSecret) {
        String text = new TreeMap<>(params).entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("&"));
        return SignGenerator.genSig(text + appSecret);
    }
}
