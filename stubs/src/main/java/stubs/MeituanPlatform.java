// Stand-in for the Meituan open platform behind com.sankuai.meituan.waimai.opensdk: applications, stores, retail items with their SKUs, prices and stock, and orders with their status and refund state, in memory.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sankuai.meituan.waimai.opensdk.exception.ApiOpException;
import com.sankuai.meituan.waimai.opensdk.vo.RetailParam;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuParam;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;
import ody.soa.util.DeepCopier;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

import lombok.Data;

/**
 * The state the Meituan SDK stand-in answers from and writes to. The program's calls (price and stock
 * pushes, order confirmations, cancels and refund answers) change it; a test fills it through the
 * methods here, a try through a JSON file named by the system property {@code meituan.standin.data}
 * (or the environment variable {@code MEITUAN_STANDIN_DATA}), read at first use:
 * <pre>
 * {"apps": {"app-1": "secret-1"},
 *  "stores": [{"appId": "app-1", "appPoiCode": "9001", "name": "my store",
 *              "items": [{"app_food_code": "F1", "name": "milk", "box_num": "0", "box_price": "0",
 *                         "skus": [{"sku_id": "S1", "price": "5.00", "stock": "10"}]}]}],
 *  "orders": [{"orderId": 27001, "appPoiCode": "9001", "status": 2, "refundStatus": "apply"}]}
 * </pre>
 * Every call names its application (app id and secret), which must own the store it reaches.
 */
public final class MeituanPlatform {

    public static final String DATA_PROPERTY = "meituan.standin.data";

    /** Order statuses: waiting for the store, confirmed, being delivered, completed, cancelled. */
    public static final int STATUS_TO_CONFIRM = 2;
    public static final int STATUS_CONFIRMED = 4;
    public static final int STATUS_DELIVERING = 6;
    public static final int STATUS_COMPLETED = 8;
    public static final int STATUS_CANCELLED = 9;

    /** Refund states of an order. */
    public static final String REFUND_APPLY = "apply";
    public static final String REFUND_AGREE = "agree";
    public static final String REFUND_REJECT = "reject";

    private static final int ERROR_APP = 700;
    private static final int ERROR_PARAM = 701;
    private static final int ERROR_NOT_FOUND = 702;
    private static final int ERROR_STATE = 703;

    private static final MeituanPlatform INSTANCE = load();

    /** App id → secret. */
    private final Map<String, String> apps = new HashMap<>();

    private final Map<String, Store> stores = new LinkedHashMap<>();

    private final Map<Long, Order> orders = new LinkedHashMap<>();

    private MeituanPlatform() {
    }

    public static MeituanPlatform get() {
        return INSTANCE;
    }

    private static MeituanPlatform load() {
        MeituanPlatform platform = new MeituanPlatform();
        String file = System.getProperty(DATA_PROPERTY, System.getenv("MEITUAN_STANDIN_DATA"));
        if (file == null || file.isEmpty()) {
            return platform;
        }
        try {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            if (data.containsKey("apps")) {
                data.getJSONObject("apps").forEach((appId, secret) -> platform.addApp(appId, (String) secret));
            }
            if (data.containsKey("stores")) {
                for (JSONObject seed : data.getJSONArray("stores").toJavaList(JSONObject.class)) {
                    Store store = platform.addStore(seed.getString("appId"), seed.getString("appPoiCode"), seed.getString("name"));
                    if (seed.containsKey("items")) {
                        seed.getJSONArray("items").toJavaList(RetailParam.class).forEach(i -> store.getItems().put(i.getApp_food_code(), i));
                    }
                }
            }
            if (data.containsKey("orders")) {
                for (Order seed : data.getJSONArray("orders").toJavaList(Order.class)) {
                    platform.addOrder(seed.getAppPoiCode(), seed.getOrderId(), seed.getStatus()).setRefundStatus(seed.getRefundStatus());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Meituan stand-in data " + file + " unreadable", e);
        }
        return platform;
    }

    public synchronized void addApp(String appId, String appSecret) {
        apps.put(appId, appSecret);
    }

    /** Opens a store owned by the application. */
    public synchronized Store addStore(String appId, String appPoiCode, String name) {
        Store store = new Store();
        store.setAppId(appId);
        store.setAppPoiCode(appPoiCode);
        store.setName(name);
        stores.put(appPoiCode, store);
        return store;
    }

    public synchronized Store getStore(String appPoiCode) {
        return stores.get(appPoiCode);
    }

    /** An order placed in the store, in the given status. */
    public synchronized Order addOrder(String appPoiCode, long orderId, int status) {
        Order order = new Order();
        order.setOrderId(orderId);
        order.setAppPoiCode(appPoiCode);
        order.setStatus(status);
        orders.put(orderId, order);
        return order;
    }

    public synchronized Order getOrder(long orderId) {
        return orders.get(orderId);
    }

    // ---- the calls of the SDK ----

    /** The codes of the stores of the application. */
    public synchronized List<String> storeCodes(SystemParam app) throws ApiOpException {
        checkApp(app);
        List<String> codes = new ArrayList<>();
        stores.values().stream().filter(s -> s.getAppId().equals(app.getAppId())).forEach(s -> codes.add(s.getAppPoiCode()));
        return codes;
    }

    public synchronized Store store(SystemParam app, String appPoiCode) throws ApiOpException {
        checkApp(app);
        Store store = stores.get(appPoiCode);
        if (store == null || !store.getAppId().equals(app.getAppId())) {
            throw new ApiOpException(ERROR_NOT_FOUND, "门店不存在或不属于该应用：" + appPoiCode);
        }
        return store;
    }

    public synchronized RetailParam retailGet(SystemParam app, String appPoiCode, String appFoodCode) throws ApiOpException {
        return DeepCopier.copy(item(store(app, appPoiCode), appFoodCode), RetailParam.class);
    }

    /** Page pageNum (from 0) of the items of the store, pageSize a page. */
    public synchronized List<RetailParam> retailList(SystemParam app, String appPoiCode, int pageNum, int pageSize) throws ApiOpException {
        if (pageNum < 0 || pageSize <= 0) {
            throw new ApiOpException(ERROR_PARAM, "分页参数错误");
        }
        List<RetailParam> items = new ArrayList<>(store(app, appPoiCode).getItems().values());
        List<RetailParam> page = new ArrayList<>();
        for (int i = pageNum * pageSize; i < items.size() && i < (pageNum + 1) * pageSize; i++) {
            page.add(DeepCopier.copy(items.get(i), RetailParam.class));
        }
        return page;
    }

    /**
     * Sets a value (price or stock) of SKUs of items of the store: each entry names an item and its
     * SKUs with their new value. Nothing changes when one item or SKU is unknown or a value is no
     * number of at least 0.
     */
    public synchronized <E> void updateSkus(SystemParam app, String appPoiCode, List<E> foodData, Function<E, String> food,
                                            Function<E, List<String[]>> skuValues, BiConsumer<RetailSkuParam, String> setter)
            throws ApiOpException {
        Store store = store(app, appPoiCode);
        if (foodData == null || foodData.isEmpty()) {
            throw new ApiOpException(ERROR_PARAM, "food_data 为空");
        }
        List<Object[]> changes = new ArrayList<>();
        for (E entry : foodData) {
            RetailParam item = item(store, food.apply(entry));
            for (String[] skuValue : skuValues.apply(entry)) {
                RetailSkuParam sku = item.getSkus() == null ? null : item.getSkus().stream()
                        .filter(s -> Objects.equals(s.getSku_id(), skuValue[0])).findFirst().orElse(null);
                if (sku == null) {
                    throw new ApiOpException(ERROR_NOT_FOUND, "商品" + item.getApp_food_code() + "没有sku：" + skuValue[0]);
                }
                try {
                    if (skuValue[1] == null || new BigDecimal(skuValue[1]).signum() < 0) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException e) {
                    throw new ApiOpException(ERROR_PARAM, "sku " + skuValue[0] + " 的值不正确：" + skuValue[1]);
                }
                changes.add(new Object[]{sku, skuValue[1]});
            }
        }
        changes.forEach(change -> setter.accept((RetailSkuParam) change[0], (String) change[1]));
    }

    /**
     * An action of the store on an order: confirm, deliver, cancel, agree to or reject its refund. Each
     * is allowed from its states only and moves the order on.
     */
    public synchronized void orderAction(SystemParam app, long orderId, String action, String reason)
            throws ApiOpException {
        Order order = order(app, orderId);
        int status = order.getStatus();
        switch (action) {
            case "orderConfirm":
                requireState(status == STATUS_TO_CONFIRM, order, action);
                order.setStatus(STATUS_CONFIRMED);
                break;
            case "orderDelivering":
                requireState(status == STATUS_CONFIRMED, order, action);
                order.setStatus(STATUS_DELIVERING);
                break;
            case "orderCancel":
                requireState(status != STATUS_COMPLETED && status != STATUS_CANCELLED, order, action);
                order.setStatus(STATUS_CANCELLED);
                break;
            case "orderRefundAgree":
            case "orderRefundReject":
                requireState(REFUND_APPLY.equals(order.getRefundStatus()), order, action);
                order.setRefundStatus("orderRefundAgree".equals(action) ? REFUND_AGREE : REFUND_REJECT);
                order.setRefundReason(reason);
                break;
            default:
                throw new ApiOpException(ERROR_PARAM, "未知操作：" + action);
        }
    }

    public synchronized Order order(SystemParam app, long orderId) throws ApiOpException {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new ApiOpException(ERROR_NOT_FOUND, "订单不存在：" + orderId);
        }
        store(app, order.getAppPoiCode());
        return order;
    }

    private void checkApp(SystemParam app) throws ApiOpException {
        String secret = apps.get(app.getAppId());
        if (secret == null || !secret.equals(app.getAppSecret())) {
            throw new ApiOpException(ERROR_APP, "应用不存在或 app_secret 不正确：" + app.getAppId());
        }
    }

    private static RetailParam item(Store store, String appFoodCode) throws ApiOpException {
        RetailParam item = store.getItems().get(appFoodCode);
        if (item == null) {
            throw new ApiOpException(ERROR_NOT_FOUND, "商品不存在：" + appFoodCode);
        }
        return item;
    }

    private static void requireState(boolean allowed, Order order, String action) throws ApiOpException {
        if (!allowed) {
            throw new ApiOpException(ERROR_STATE, "订单" + order.getOrderId() + "当前状态" + order.getStatus()
                    + "（退款" + order.getRefundStatus() + "）不能" + action);
        }
    }

    /** A store: its owner application, code, name and retail items by app_food_code. */
    @Data
    public static class Store {
        private String appId;
        private String appPoiCode;
        private String name;
        private Map<String, RetailParam> items = new LinkedHashMap<>();

        /** Puts (or replaces) an item, a copy of the one given. */
        public void putItem(RetailParam item) {
            synchronized (INSTANCE) {
                items.put(item.getApp_food_code(), DeepCopier.copy(item, RetailParam.class));
            }
        }

        /** A copy of the item as the platform holds it, or null. */
        public RetailParam item(String appFoodCode) {
            synchronized (INSTANCE) {
                RetailParam item = items.get(appFoodCode);
                return DeepCopier.copy(item, RetailParam.class);
            }
        }
    }

    /** An order of a store: status, refund state and the reason of the refund answer. */
    @Data
    public static class Order {
        private long orderId;
        private String appPoiCode;
        private int status;
        private String refundStatus;
        private String refundReason;
    }
}
