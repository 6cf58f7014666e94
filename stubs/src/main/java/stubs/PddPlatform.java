// Stand-in for the PDD open platform behind com.pdd.pop.sdk: shops, goods, SKU prices and quantities, orders, after-sales, carriers and tokens, in memory.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pdd.pop.sdk.http.api.pop.request.PddNextoneLogisticsWarehouseUpdateRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddGoodsListGetResponse.GoodsListGetResponseGoodsListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddLogisticsCompaniesGetResponse.LogisticsCompaniesGetResponseLogisticsCompaniesItem;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderNumberListIncrementGetResponse.OrderSnIncrementGetResponseOrderSnListItem;
import com.pdd.pop.sdk.http.api.pop.response.PddRefundListIncrementGetResponse.RefundIncrementGetResponseRefundListItem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import lombok.Data;

/**
 * The state the PDD SDK stand-in answers from and writes to. The program's pushes (prices, quantities,
 * shipments, warehouse results, tokens) change it; a test fills it through the methods here, a try through
 * a JSON file named by the system property {@code pdd.standin.data} (or the environment variable
 * {@code PDD_STANDIN_DATA}), read at first use:
 * <pre>
 * {"logisticsCompanies": [{"id": 85, "code": "YTO", "logisticsCompany": "圆通快递"}],
 *  "shops": [{"ownerId": "9001", "ownerName": "my shop", "authCode": "code-1", "accessToken": null,
 *             "goods": [...], "orders": [...], "refunds": [...]}]}
 * </pre>
 * Goods, orders and after-sales are written as the SDK's list items. Callers of the SDK reach it by
 * {@link com.pdd.pop.sdk.http.PopHttpClient}, which holds its lock for each call.
 */
public final class PddPlatform {

    public static final String DATA_PROPERTY = "pdd.standin.data";

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Lifetime of an access token, in seconds. */
    private static final long TOKEN_SECONDS = 30L * 24 * 3600;

    private static final PddPlatform INSTANCE = load();

    private final List<LogisticsCompaniesGetResponseLogisticsCompaniesItem> logisticsCompanies = new ArrayList<>();

    private final List<Shop> shops = new ArrayList<>();

    /** Encrypted value handed out → {data type, plain value}. */
    private final Map<String, Object[]> ciphers = new HashMap<>();

    private PddPlatform() {
    }

    public static PddPlatform get() {
        return INSTANCE;
    }

    private static PddPlatform load() {
        PddPlatform platform = new PddPlatform();
        String file = System.getProperty(DATA_PROPERTY, System.getenv("PDD_STANDIN_DATA"));
        if (file == null || file.isEmpty()) {
            return platform;
        }
        try {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            if (data.containsKey("logisticsCompanies")) {
                platform.logisticsCompanies.addAll(data.getJSONArray("logisticsCompanies")
                        .toJavaList(LogisticsCompaniesGetResponseLogisticsCompaniesItem.class));
            }
            if (data.containsKey("shops")) {
                for (Shop seed : data.getJSONArray("shops").toJavaList(Shop.class)) {
                    Shop shop = platform.addShop(seed.getOwnerId(), seed.getOwnerName());
                    shop.setAuthCode(seed.getAuthCode());
                    shop.setAccessToken(seed.getAccessToken());
                    seed.getGoods().forEach(shop::putGoods);
                    seed.getOrders().forEach(shop::putOrder);
                    seed.getRefunds().forEach(shop::putRefund);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("PDD stand-in data " + file + " unreadable", e);
        }
        return platform;
    }

    /** Forgets all shops, carriers and encrypted values. */
    public synchronized void reset() {
        shops.clear();
        logisticsCompanies.clear();
        ciphers.clear();
    }

    /** Opens a shop on the platform; it answers no call until it has an access token or grants a code. */
    public synchronized Shop addShop(String ownerId, String ownerName) {
        Shop shop = new Shop();
        shop.setOwnerId(ownerId);
        shop.setOwnerName(ownerName);
        shops.add(shop);
        return shop;
    }

    public synchronized void addLogisticsCompany(Long id, String code, String name) {
        LogisticsCompaniesGetResponseLogisticsCompaniesItem company = new LogisticsCompaniesGetResponseLogisticsCompaniesItem();
        company.setId(id);
        company.setCode(code);
        company.setLogisticsCompany(name);
        logisticsCompanies.add(company);
    }

    public synchronized List<LogisticsCompaniesGetResponseLogisticsCompaniesItem> getLogisticsCompanies() {
        return new ArrayList<>(logisticsCompanies);
    }

    /** The shop an access token belongs to, null for none or an unknown one. */
    public synchronized Shop shopOf(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            return null;
        }
        return shops.stream().filter(s -> accessToken.equals(s.getAccessToken())).findFirst().orElse(null);
    }

    /** The shop of a call that needs a valid access token. */
    public static Shop authorized(Shop shop) {
        if (shop == null) {
            throw new PlatformException(10019, "access_token已过期或无效");
        }
        return shop;
    }

    /** Exchanges a code a shop granted for a new access token; the code is used up. */
    public synchronized Shop exchangeCode(String code) {
        Shop shop = shops.stream().filter(s -> code != null && code.equals(s.getAuthCode())).findFirst()
                .orElseThrow(() -> new PlatformException(10011, "code无效或已使用"));
        shop.setAuthCode(null);
        shop.setAccessToken(UUID.randomUUID().toString().replace("-", ""));
        shop.setRefreshToken(UUID.randomUUID().toString().replace("-", ""));
        shop.setTokenExpiresAt(System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        return shop;
    }

    public static long tokenSeconds() {
        return TOKEN_SECONDS;
    }

    /** The value as the platform hands it out: an opaque text only decryption turns back. */
    public synchronized String encrypt(int dataType, String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        String cipher = "~" + UUID.randomUUID().toString().replace("-", "") + "~";
        ciphers.put(cipher, new Object[] {dataType, value});
        return cipher;
    }

    /** {data type, plain value} of a text {@link #encrypt} handed out. */
    public synchronized Object[] decrypt(String cipher) {
        Object[] plain = ciphers.get(cipher);
        if (plain == null) {
            throw new PlatformException(10000, "解密失败，密文无效: " + cipher);
        }
        return plain;
    }

    public static String now() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    /** Seconds since the epoch of a yyyy-MM-dd HH:mm:ss time. */
    public static long seconds(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new PlatformException(10000, "时间格式错误: " + time);
        }
    }

    /** Page {@code page} (from 1) of {@code pageSize} rows. */
    public static <E> List<E> page(List<E> rows, Integer page, Integer pageSize) {
        int size = pageSize == null ? 100 : pageSize;
        int from = ((page == null ? 1 : page) - 1) * size;
        if (from >= rows.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /**
     * One shop on the platform: its token, goods with SKU prices (in cents) and quantities, its orders
     * and after-sales, and the warehouse results it was sent for returns.
     */
    @Data
    public static class Shop {

        private String ownerId;

        private String ownerName;

        /** Code the shop granted and that is not yet exchanged for a token. */
        private String authCode;

        private String accessToken;

        private String refreshToken;

        private Long tokenExpiresAt;

        private List<GoodsListGetResponseGoodsListItem> goods = new ArrayList<>();

        /** goodsId → market price in cents. */
        private Map<Long, Long> marketPrices = new HashMap<>();

        /** skuId → price when bought alone, in cents. */
        private Map<Long, Long> singlePrices = new HashMap<>();

        /** skuId → group price, in cents. */
        private Map<Long, Long> groupPrices = new HashMap<>();

        private List<OrderSnIncrementGetResponseOrderSnListItem> orders = new ArrayList<>();

        private List<RefundIncrementGetResponseRefundListItem> refunds = new ArrayList<>();

        private List<PddNextoneLogisticsWarehouseUpdateRequest.Request> warehouseUpdates = new ArrayList<>();

        /** Lists goods; not yet on sale when isOnsale is 0, else on sale. */
        public void putGoods(GoodsListGetResponseGoodsListItem item) {
            if (item.getIsOnsale() == null) {
                item.setIsOnsale(1);
            }
            goods.add(item);
        }

        /** Takes an order, updated now unless it says otherwise; without refundStatus it has no after-sale. */
        public void putOrder(OrderSnIncrementGetResponseOrderSnListItem order) {
            if (order.getUpdatedAt() == null) {
                order.setUpdatedAt(now());
            }
            if (order.getRefundStatus() == null) {
                order.setRefundStatus(1);
            }
            orders.add(order);
        }

        /** Takes an after-sale, updated now unless it says otherwise. */
        public void putRefund(RefundIncrementGetResponseRefundListItem refund) {
            if (refund.getUpdatedTime() == null) {
                refund.setUpdatedTime(now());
            }
            refunds.add(refund);
        }

        public GoodsListGetResponseGoodsListItem goods(Long goodsId) {
            return goods.stream().filter(g -> Objects.equals(g.getGoodsId(), goodsId)).findFirst()
                    .orElseThrow(() -> new PlatformException(10000, "商品不存在: " + goodsId));
        }

        public OrderSnIncrementGetResponseOrderSnListItem order(String orderSn) {
            return orders.stream().filter(o -> Objects.equals(o.getOrderSn(), orderSn)).findFirst()
                    .orElseThrow(() -> new PlatformException(10000, "订单不存在: " + orderSn));
        }

        public RefundIncrementGetResponseRefundListItem refund(Long id) {
            return refunds.stream().filter(r -> Objects.equals(r.getId(), id)).findFirst()
                    .orElseThrow(() -> new PlatformException(10000, "售后单不存在: " + id));
        }

    }

    /** A call the platform refuses; the client turns it into the response's error. */
    public static class PlatformException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        private final Integer code;

        public PlatformException(Integer code, String message) {
            super(message);
            this.code = code;
        }

        public Integer getCode() {
            return code;
        }

    }

}
