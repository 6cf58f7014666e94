/*
 * Sets up one Taobao/Tmall shop for tests. The constructor inserts an application_info row and
 * then an auth_config row that points to it, keyed by a token and a store id drawn from nanoTime.
 * shop() gives the TopPlatform shop of that token, and item puts platform items into it.
 * channelItem and channelSku add the local rows that the product jobs read. Every insert goes
 * through insert, which records the table and the generated id so that delete can remove the rows
 * when a test has to commit them.
 */
package com.calvatro.odts.third.taobao;

import com.taobao.api.domain.Item;
import com.taobao.api.domain.Sku;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import stubs.TopPlatform;

/**
 * Rows and platform data of one Taobao/Tmall shop for the tests: an auth config of its own
 * (access token, store) and the shop of that token on the TOP stand-in.
 */
public class TopFixture {

    public static final long COMPANY_ID = 1L;

    public static final long MERCHANT_ID = 8100L;

    public final JdbcTemplate jdbc;

    public final String channelCode;

    public final String token = "top" + System.nanoTime();

    /**
     * Example: nanoTime 123456789012345 gives 789012345, the last nine digits.
     */
    public final long storeId = System.nanoTime() % 1000000000L;

    public final long authId;

    private final List<Object[]> inserted = new ArrayList<>();

    public TopFixture(JdbcTemplate jdbc, String channelCode) {
        this.jdbc = jdbc;
        this.channelCode = channelCode;
        // The generated application id must exist before the auth_config insert, which stores it
        // as application_info_id.
        long appId = insert("INSERT INTO application_info (company_id, channel_code, app_key, app_secret, api_url) VALUES (?, ?, 'key', 'secret', 'http://127.0.0.1/router/rest')",
                COMPANY_ID, channelCode);
        // The auth code "A" + storeId is written again by channelItem and channelSku, which ties
        // their rows to this authorisation and store.
        authId = insert("INSERT INTO auth_config (company_id, channel_code, auth_code, app_key, app_secret, application_info_id, merchant_id, store_id, access_token) "
                + "VALUES (?, ?, ?, 'key', 'secret', ?, ?, ?, ?)", COMPANY_ID, channelCode, "A" + storeId, appId, MERCHANT_ID, storeId, token);
    }

    public TopPlatform.Shop shop() {
        return TopPlatform.shop(token);
    }

    /**
     * The list time is set equal to the modified date and the status starts as onsale; callers may
     * change the returned item afterwards, as the instock case does.
     */
    public Item item(long numIid, String outerId, String price, Date modified, Sku... skus) {
        Item item = new Item();
        item.setNumIid(numIid);
        item.setTitle("item " + numIid);
        item.setOuterId(outerId);
        item.setPrice(price);
        item.setModified(modified);
        item.setListTime(modified);
        item.setApproveStatus("onsale");
        shop().putItem(item, skus);
        return item;
    }

    public static Sku sku(long numIid, long skuId, String outerId) {
        Sku sku = new Sku();
        sku.setNumIid(numIid);
        sku.setSkuId(skuId);
        sku.setOuterId(outerId);
        // The properties string is built from the SKU id, and channelSku writes the same string
        // into ext_info, so a platform SKU and a channel SKU with the same id carry equal
        // properties.
        sku.setProperties("1627207:" + skuId);
        sku.setPropertiesName("1627207:" + skuId + ":颜色:色" + skuId);
        sku.setPrice("1.00");
        sku.setQuantity(1L);
        sku.setModified("2024-01-02 03:04:05");
        return sku;
    }

    /**
     * A channel item of the shop bound to a store product, waiting for its price and stock push.
     */
    public long channelItem(String itemId, Long storeMpId, String productCode, Date lastQueryTime) {
        // The product code fills both outer_id and product_code, and both push statuses start at
        // 0; a null lastQueryTime is stored as NULL.
        return insert("INSERT INTO channel_item (company_id, merchant_id, store_id, channel_code, auth_code, item_id, outer_id, product_code, "
                + "store_mp_id, last_query_time, price_auto_push_status, stock_auto_push_status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 0)",
                COMPANY_ID, MERCHANT_ID, storeId, channelCode, "A" + storeId, itemId, productCode, productCode, storeMpId,
                lastQueryTime == null ? null : new Timestamp(lastQueryTime.getTime()));
    }

    public long channelSku(long channelItemId, String itemId, String skuId, Long storeMpId, String productCode) {
        return insert("INSERT INTO channel_sku (company_id, merchant_id, store_id, channel_code, auth_code, channel_item_id, item_id, sku_id, "
                + "outer_id, product_code, store_mp_id, ext_info) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                COMPANY_ID, MERCHANT_ID, storeId, channelCode, "A" + storeId, channelItemId, itemId, skuId, productCode, productCode, storeMpId,
                "{\"properties\":\"1627207:" + skuId + "\"}");
    }

    public long insert(String sql, Object... args) {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(connection -> {
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            return statement;
        }, key);
        // Precondition: sql must begin "INSERT INTO <table> " with single spaces, because the
        // table name is taken as the third space-separated word; for example, "INSERT INTO so
        // (...)" records "so".
        inserted.add(new Object[] {sql.split(" ")[2], key.getKey().longValue()});
        return key.getKey().longValue();
    }

    /**
     * Deletes the rows inserted through this fixture, for tests whose rows must be committed.
     */
    public void delete() {
        // Deletes one row per recorded insert, in insertion order; rows written with jdbc directly
        // are not recorded and stay.
        inserted.forEach(row -> jdbc.update("DELETE FROM " + row[0] + " WHERE id = ?", row[1]));
    }
}
