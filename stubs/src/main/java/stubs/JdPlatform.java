// Stand-in for the JD open platform behind the JD SDK stand-in (com.jd.open.api.sdk): the shop's wares, SKUs, prices, stock, shipments and security logs, in memory.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList.Sku;
import com.jd.open.api.sdk.domain.ware.WareReadService.response.searchWare4Valid.Page;
import com.jd.open.api.sdk.domain.ware.WareReadService.response.searchWare4Valid.Ware;
import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.request.order.PopOrderShipmentRequest;
import com.jd.open.api.sdk.request.ware.PriceWriteUpdateSkuJdPriceRequest;
import com.jd.open.api.sdk.request.ware.SkuReadSearchSkuListRequest;
import com.jd.open.api.sdk.request.ware.StockWriteUpdateSkuStockRequest;
import com.jd.open.api.sdk.request.ware.WareReadSearchWare4ValidRequest;
import com.jd.open.api.sdk.response.AbstractResponse;
import com.jd.open.api.sdk.response.ware.PriceWriteUpdateSkuJdPriceResponse;
import com.jd.open.api.sdk.response.ware.SkuReadSearchSkuListResponse;
import com.jd.open.api.sdk.response.ware.StockWriteUpdateSkuStockResponse;
import com.jd.open.api.sdk.response.ware.WareReadSearchWare4ValidResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The JD platform as the SDK stand-in sees it, one for the JVM: wares and their SKUs (put in by a test or a
 * try), the JD prices and stock of the SKUs and the shipments of orders (written by the program's pushes), and
 * the uploaded security logs. Every call is answered with code "0"; a price or stock write to a SKU the shop
 * does not have answers success false. A try puts wares in through a JSON file named by the system property
 * {@code jd.standin.data} (or the environment variable {@code JD_STANDIN_DATA}), read at first use:
 * <pre>
 * {"wares": [{"wareId": 11, "title": "milk", "outerId": "P-1", "modified": "2024-01-01 10:00:00",
 *             "skus": [{"skuId": 111, "skuName": "milk 1L", "outerId": "P-1"}]}]}
 * </pre>
 */
public final class JdPlatform {

    private static final Logger LOGGER = LoggerFactory.getLogger(JdPlatform.class);

    private static final Map<Long, Ware> WARES = new ConcurrentHashMap<>();

    private static final Map<Long, Sku> SKUS = new ConcurrentHashMap<>();

    private static final Map<Long, BigDecimal> PRICES = new ConcurrentHashMap<>();

    private static final Map<Long, Long> STOCK = new ConcurrentHashMap<>();

    /** order id to carrier id */
    private static final Map<Long, String> SHIPMENTS = new ConcurrentHashMap<>();

    private static final List<JdRequest<?>> LOGS = new CopyOnWriteArrayList<>();

    public static final String DATA_PROPERTY = "jd.standin.data";

    static {
        String file = System.getProperty(DATA_PROPERTY, System.getenv("JD_STANDIN_DATA"));
        if (file != null && !file.isEmpty()) {
            try {
                JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                for (Object ware : data.getJSONArray("wares")) {
                    JSONArray skus = ((JSONObject) ware).getJSONArray("skus");
                    putWare(((JSONObject) ware).toJavaObject(Ware.class),
                            skus == null ? new Sku[0] : skus.toJavaList(Sku.class).toArray(new Sku[0]));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private JdPlatform() {
    }

    /** Puts a ware on sale with its SKUs (their wareId is set to the ware's); modified now when not given. */
    public static void putWare(Ware ware, Sku... skus) {
        if (ware.getModified() == null) {
            ware.setModified(new Date());
        }
        WARES.put(ware.getWareId(), ware);
        for (Sku sku : skus) {
            sku.setWareId(ware.getWareId());
            SKUS.put(sku.getSkuId(), sku);
        }
    }

    public static BigDecimal price(Long skuId) {
        return PRICES.get(skuId);
    }

    public static Long stock(Long skuId) {
        return STOCK.get(skuId);
    }

    /** The carrier id the order was shipped with, null when it was not shipped. */
    public static String shipment(Long orderId) {
        return SHIPMENTS.get(orderId);
    }

    public static List<JdRequest<?>> logs() {
        return new ArrayList<>(LOGS);
    }

    public static void clear() {
        WARES.clear();
        SKUS.clear();
        PRICES.clear();
        STOCK.clear();
        SHIPMENTS.clear();
        LOGS.clear();
    }

    /** Answers one request of a client. */
    public static <T extends AbstractResponse> T execute(String serverUrl, String accessToken, String appKey, String appSecret,
                                                         JdRequest<T> request) throws Exception {
        T response = newResponse(request);
        response.setCode("0");
        if (request instanceof WareReadSearchWare4ValidRequest) {
            ((WareReadSearchWare4ValidResponse) response).setPage(searchWares((WareReadSearchWare4ValidRequest) request));
        } else if (request instanceof SkuReadSearchSkuListRequest) {
            Long wareId = Long.valueOf(((SkuReadSearchSkuListRequest) request).getWareId());
            com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList.Page page =
                    new com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList.Page();
            page.setData(SKUS.values().stream().filter(sku -> wareId.equals(sku.getWareId()))
                    .sorted(Comparator.comparing(Sku::getSkuId)).collect(Collectors.toList()));
            ((SkuReadSearchSkuListResponse) response).setPage(page);
        } else if (request instanceof PriceWriteUpdateSkuJdPriceRequest) {
            PriceWriteUpdateSkuJdPriceRequest price = (PriceWriteUpdateSkuJdPriceRequest) request;
            PriceWriteUpdateSkuJdPriceResponse answer = (PriceWriteUpdateSkuJdPriceResponse) response;
            answer.setSuccess(SKUS.containsKey(price.getSkuId()) && price.getJdPrice() != null);
            if (answer.getSuccess()) {
                PRICES.put(price.getSkuId(), price.getJdPrice());
            } else {
                answer.setMsg("SKU " + price.getSkuId() + " does not exist or has no price");
            }
        } else if (request instanceof StockWriteUpdateSkuStockRequest) {
            StockWriteUpdateSkuStockRequest stock = (StockWriteUpdateSkuStockRequest) request;
            StockWriteUpdateSkuStockResponse answer = (StockWriteUpdateSkuStockResponse) response;
            answer.setSuccess(SKUS.containsKey(stock.getSkuId()) && stock.getStockNum() != null && stock.getStockNum() >= 0);
            if (answer.getSuccess()) {
                STOCK.put(stock.getSkuId(), stock.getStockNum());
            } else {
                answer.setMsg("SKU " + stock.getSkuId() + " does not exist or the stock is not valid");
            }
        } else if (request instanceof PopOrderShipmentRequest) {
            PopOrderShipmentRequest shipment = (PopOrderShipmentRequest) request;
            SHIPMENTS.put(shipment.getOrderId(), shipment.getLogiCoprId());
            response.setEnDesc("success");
        } else {
            LOGS.add(request);
        }
        LOGGER.info("JD stand-in ({}, app key {}): {} {} -> {}", serverUrl, appKey, request.getApiMethod(),
                JSON.toJSONString(request), JSON.toJSONString(response));
        return response;
    }

    /** The wares modified in the window, newest first, one page of them. */
    private static Page searchWares(WareReadSearchWare4ValidRequest request) {
        List<Ware> found = WARES.values().stream()
                .filter(ware -> request.getStartModifiedTime() == null || !ware.getModified().before(request.getStartModifiedTime()))
                .filter(ware -> request.getEndModifiedTime() == null || !ware.getModified().after(request.getEndModifiedTime()))
                .sorted(Comparator.comparing(Ware::getModified).reversed())
                .collect(Collectors.toList());
        int from = Math.min(found.size(), (request.getPageNo() - 1) * request.getPageSize());
        Page page = new Page();
        page.setTotalItem((long) found.size());
        page.setData(new ArrayList<>(found.subList(from, Math.min(found.size(), from + request.getPageSize()))));
        return page;
    }

    /** A new response of the type the request is answered with (its type argument). */
    @SuppressWarnings("unchecked")
    private static <T extends AbstractResponse> T newResponse(JdRequest<T> request) throws Exception {
        Type type = Arrays.stream(request.getClass().getGenericInterfaces())
                .filter(t -> t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == JdRequest.class)
                .findFirst().orElseThrow(IllegalArgumentException::new);
        return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0]).getDeclaredConstructor().newInstance();
    }
}
