// Stand-in for the Taobao/Tmall open platform (TOP) behind DefaultTaobaoClient and DefaultQimenClient: an
// in-memory state of the shops (items, SKUs, prices, quantities, trades, refunds, shipments), which the program's
// calls read and write and a test or a try can fill (a try: -Dstubs.top.state=<JSON file>, see load).
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.api.ApiException;
import com.taobao.api.TaobaoRequest;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.Item;
import com.taobao.api.domain.Refund;
import com.taobao.api.domain.RefundMessage;
import com.taobao.api.domain.Sku;
import com.taobao.api.domain.Trade;
import com.taobao.api.request.ItemPriceUpdateRequest;
import com.taobao.api.request.ItemQuantityUpdateRequest;
import com.taobao.api.request.ItemSkusGetRequest;
import com.taobao.api.request.ItemsOnsaleGetRequest;
import com.taobao.api.request.LogisticsOfflineSendRequest;
import com.taobao.api.request.LogisticsOnlineSendRequest;
import com.taobao.api.request.RefundMessagesGetRequest;
import com.taobao.api.request.RefundRefuseRequest;
import com.taobao.api.request.RefundsReceiveGetRequest;
import com.taobao.api.request.RpRefundReviewRequest;
import com.taobao.api.request.RpRefundsAgreeRequest;
import com.taobao.api.request.RpReturngoodsAgreeRequest;
import com.taobao.api.request.RpReturngoodsRefuseRequest;
import com.taobao.api.request.ShopSellerGetRequest;
import com.taobao.api.request.TmallItemPriceUpdateRequest;
import com.taobao.api.request.TmallItemQuantityUpdateRequest;
import com.taobao.api.request.TopAuthTokenCreateRequest;
import com.taobao.api.request.TradeGetRequest;
import com.taobao.api.response.ItemPriceUpdateResponse;
import com.taobao.api.response.ItemQuantityUpdateResponse;
import com.taobao.api.response.ItemSkusGetResponse;
import com.taobao.api.response.ItemsOnsaleGetResponse;
import com.taobao.api.response.LogisticsOfflineSendResponse;
import com.taobao.api.response.LogisticsOnlineSendResponse;
import com.taobao.api.response.RefundMessagesGetResponse;
import com.taobao.api.response.RefundRefuseResponse;
import com.taobao.api.response.RefundsReceiveGetResponse;
import com.taobao.api.response.RpRefundReviewResponse;
import com.taobao.api.response.RpRefundsAgreeResponse;
import com.taobao.api.response.RpReturngoodsAgreeResponse;
import com.taobao.api.response.RpReturngoodsRefuseResponse;
import com.taobao.api.response.ShopSellerGetResponse;
import com.taobao.api.response.TmallItemPriceUpdateResponse;
import com.taobao.api.response.TmallItemQuantityUpdateResponse;
import com.taobao.api.response.TopAuthTokenCreateResponse;
import com.taobao.api.response.TradeGetResponse;
import ody.soa.util.DeepCopier;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class TopPlatform {

    private static final Map<String, Shop> SHOPS = new ConcurrentHashMap<>();

    private static final List<Object> QIMEN_CONFIRMS = Collections.synchronizedList(new ArrayList<>());

    /**
     * Authorization codes the platform handed out and not yet exchanged, with the access token each gives.
     */
    private static final Map<String, String> AUTH_CODES = new ConcurrentHashMap<>();

    private static final SerializeConfig SNAKE_CASE = new SerializeConfig();

    static {
        SNAKE_CASE.propertyNamingStrategy = PropertyNamingStrategy.SnakeCase;
        String state = System.getProperty("stubs.top.state");
        if (state != null) {
            load(state);
        }
    }

    private TopPlatform() {
    }

    /**
     * The shop that an access token (session) belongs to; made empty on first use.
     */
    public static Shop shop(String session) {
        // Any session, known or not, gets an empty shop here, so no call fails for an unknown
        // access token; the real platform refuses a session it did not issue with an
        // invalid-session error in the response.
        return SHOPS.computeIfAbsent(session, key -> new Shop());
    }

    /**
     * Delivery orders confirmed through Qimen, in the order they came.
     */
    public static List<Object> qimenConfirms() {
        return QIMEN_CONFIRMS;
    }

    /**
     * Hands out an authorization code that taobao.top.auth.token.create exchanges, once, for this access token.
     */
    public static void putAuthCode(String code, String session) {
        AUTH_CODES.put(code, session);
    }

    /**
     * Fills the shops from a JSON file, for a try: {"&lt;access token&gt;": {"items": [Item...], "skus": [Sku...],
     * "trades": [Trade...], "refunds": [Refund...], "seller": Shop, "authCode": "&lt;code giving this token&gt;"}}, with
     * the properties of those classes.
     */
    public static void load(String file) {
        try {
            JSONObject shops = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String session : shops.keySet()) {
                JSONObject data = shops.getJSONObject(session);
                Shop shop = shop(session);
                List<Sku> skus = nonNull(data.getJSONArray("skus") == null ? null : data.getJSONArray("skus").toJavaList(Sku.class));
                for (Item item : nonNull(data.getJSONArray("items") == null ? null : data.getJSONArray("items").toJavaList(Item.class))) {
                    shop.putItem(item, skus.stream().filter(sku -> item.getNumIid().equals(sku.getNumIid())).toArray(Sku[]::new));
                }
                for (Trade trade : nonNull(data.getJSONArray("trades") == null ? null : data.getJSONArray("trades").toJavaList(Trade.class))) {
                    shop.trades.put(trade.getTid(), trade);
                }
                for (Refund refund : nonNull(data.getJSONArray("refunds") == null ? null : data.getJSONArray("refunds").toJavaList(Refund.class))) {
                    shop.refunds.put(refund.getRefundId(), refund);
                }
                shop.seller = data.getObject("seller", com.taobao.api.domain.Shop.class);
                if (data.getString("authCode") != null) {
                    putAuthCode(data.getString("authCode"), session);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /**
     * One shop of the platform. Every collection is keyed by the platform's own ids.
     */
    public static class Shop {
        public final Map<Long, Item> items = new LinkedHashMap<>();
        public final Map<Long, List<Sku>> skus = new LinkedHashMap<>();
        public final Map<Long, Trade> trades = new LinkedHashMap<>();
        public final Map<String, Refund> refunds = new LinkedHashMap<>();
        public final Map<String, List<RefundMessage>> refundMessages = new LinkedHashMap<>();
        /**
         * Shipments sent by the seller: the logistics requests as received.
         */
        public final List<Object> shipments = new ArrayList<>();
        /**
         * The shop's own record (taobao.shop.seller.get); none until a test or a try sets it.
         */
        public com.taobao.api.domain.Shop seller;

        public synchronized void putItem(Item item, Sku... itemSkus) {
            items.put(item.getNumIid(), item);
            skus.put(item.getNumIid(), new ArrayList<>(Arrays.asList(itemSkus)));
        }

        public synchronized Sku sku(Long numIid, Long skuId) {
            return skus.getOrDefault(numIid, Collections.emptyList()).stream()
                    .filter(sku -> sku.getSkuId().equals(skuId)).findFirst().orElse(null);
        }
    }

    /**
     * Answers one API call the way the platform does: data in the typed fields (copies: the program never holds
     * the platform's own objects) and the raw JSON in the body; a refused call carries error code 15 and a sub code.
     */
    @SuppressWarnings("unchecked")
    public static <T extends TaobaoResponse> T execute(TaobaoRequest<T> request, String session) throws ApiException {
        if (request instanceof TopAuthTokenCreateRequest) {
            return (T) createToken((TopAuthTokenCreateRequest) request);
        }
        // A missing session is thrown as an ApiException here, while the real client hands the
        // platform's refusal back inside the response with its error code set.
        if (session == null || session.isEmpty()) {
            throw new ApiException("27", "Invalid session");
        }
        Shop shop = shop(session);
        synchronized (shop) {
            return (T) answer(request, shop);
        }
    }

    private static TaobaoResponse answer(TaobaoRequest<?> request, Shop shop) throws ApiException {
        String root = request.getApiMethodName().replace('.', '_').replaceFirst("^taobao_", "") + "_response";
        Map<String, Object> body = new LinkedHashMap<>();
        if (request instanceof ItemsOnsaleGetRequest) {
            ItemsOnsaleGetRequest req = (ItemsOnsaleGetRequest) request;
            List<Item> onsale = shop.items.values().stream()
                    .filter(item -> item.getApproveStatus() == null || "onsale".equals(item.getApproveStatus()))
                    .filter(item -> req.getStartModified() == null || item.getModified() != null && !item.getModified().before(req.getStartModified()))
                    .filter(item -> req.getEndModified() == null || item.getModified() != null && !item.getModified().after(req.getEndModified()))
                    .sorted(Comparator.comparing(Item::getListTime, Comparator.nullsLast(Comparator.reverseOrder())))
                    .collect(Collectors.toList());
            ItemsOnsaleGetResponse rsp = new ItemsOnsaleGetResponse();
            rsp.setTotalResults((long) onsale.size());
            // The fields argument of the request is ignored, so each item comes back as a full
            // copy with every property set; the real platform returns only the fields the request
            // lists. The SKUs and the trade further down are copied whole in the same way.
            rsp.setItems(DeepCopier.copy(page(onsale, req.getPageNo(), req.getPageSize()), Item.class));
            body.put("total_results", rsp.getTotalResults());
            body.put("items", Collections.singletonMap("item", rsp.getItems()));
            return ok(rsp, root, body);
        }
        if (request instanceof ItemSkusGetRequest) {
            List<Sku> found = new ArrayList<>();
            for (String numIid : ((ItemSkusGetRequest) request).getNumIids().split(",")) {
                found.addAll(shop.skus.getOrDefault(Long.valueOf(numIid.trim()), Collections.emptyList()));
            }
            ItemSkusGetResponse rsp = new ItemSkusGetResponse();
            rsp.setSkus(DeepCopier.copy(found, Sku.class));
            body.put("skus", Collections.singletonMap("sku", rsp.getSkus()));
            return ok(rsp, root, body);
        }
        if (request instanceof ItemPriceUpdateRequest) {
            ItemPriceUpdateRequest req = (ItemPriceUpdateRequest) request;
            Item item = shop.items.get(req.getNumIid());
            ItemPriceUpdateResponse rsp = new ItemPriceUpdateResponse();
            if (item == null) {
                return error(rsp, "isv.item-not-exist", "item " + req.getNumIid() + " does not exist");
            }
            if (req.getSkuOuterIds() != null) {
                String[] outerIds = req.getSkuOuterIds().split(",");
                String[] prices = req.getSkuPrices() == null ? new String[0] : req.getSkuPrices().split(",");
                if (outerIds.length != prices.length) {
                    return error(rsp, "isv.invalid-parameter", "sku_outer_ids and sku_prices differ in length");
                }
                for (int i = 0; i < outerIds.length; i++) {
                    String outerId = outerIds[i];
                    Sku sku = shop.skus.getOrDefault(item.getNumIid(), Collections.emptyList()).stream()
                            .filter(s -> outerId.equals(s.getOuterId())).findFirst().orElse(null);
                    if (sku == null) {
                        return error(rsp, "isv.sku-not-exist", "no sku with outer id " + outerId);
                    }
                    sku.setPrice(prices[i]);
                }
            }
            item.setPrice(req.getPrice());
            item.setModified(new Date());
            rsp.setItem(itemStamp(item));
            body.put("item", rsp.getItem());
            return ok(rsp, root, body);
        }
        if (request instanceof ItemQuantityUpdateRequest) {
            ItemQuantityUpdateRequest req = (ItemQuantityUpdateRequest) request;
            Item item = shop.items.get(req.getNumIid());
            ItemQuantityUpdateResponse rsp = new ItemQuantityUpdateResponse();
            if (item == null) {
                return error(rsp, "isv.item-not-exist", "item " + req.getNumIid() + " does not exist");
            }
            if (req.getSkuId() != null) {
                Sku sku = shop.sku(item.getNumIid(), req.getSkuId());
                if (sku == null) {
                    return error(rsp, "isv.sku-not-exist", "sku " + req.getSkuId() + " does not exist");
                }
                sku.setQuantity(req.getQuantity());
                item.setNum(sumQuantity(shop.skus.get(item.getNumIid())));
            } else {
                item.setNum(req.getQuantity());
            }
            item.setModified(new Date());
            rsp.setItem(itemStamp(item));
            rsp.getItem().setNum(item.getNum());
            body.put("item", rsp.getItem());
            return ok(rsp, root, body);
        }
        if (request instanceof TmallItemPriceUpdateRequest) {
            TmallItemPriceUpdateRequest req = (TmallItemPriceUpdateRequest) request;
            Item item = shop.items.get(req.getItemId());
            TmallItemPriceUpdateResponse rsp = new TmallItemPriceUpdateResponse();
            if (item == null) {
                return error(rsp, "isv.item-not-exist", "item " + req.getItemId() + " does not exist");
            }
            for (TmallItemPriceUpdateRequest.UpdateSkuPrice skuPrice : nonNull(req.getSkuPrices())) {
                Sku sku = shop.sku(item.getNumIid(), skuPrice.getSkuId());
                if (sku == null) {
                    return error(rsp, "isv.sku-not-exist", "sku " + skuPrice.getSkuId() + " does not exist");
                }
                sku.setPrice(skuPrice.getPrice());
            }
            item.setPrice(req.getItemPrice());
            item.setModified(new Date());
            rsp.setPriceUpdateResult(item.getNumIid() + ":" + item.getPrice());
            body.put("price_update_result", rsp.getPriceUpdateResult());
            return ok(rsp, root, body);
        }
        if (request instanceof TmallItemQuantityUpdateRequest) {
            TmallItemQuantityUpdateRequest req = (TmallItemQuantityUpdateRequest) request;
            Item item = shop.items.get(req.getItemId());
            TmallItemQuantityUpdateResponse rsp = new TmallItemQuantityUpdateResponse();
            if (item == null) {
                return error(rsp, "isv.item-not-exist", "item " + req.getItemId() + " does not exist");
            }
            for (TmallItemQuantityUpdateRequest.UpdateSkuQuantity skuQuantity : nonNull(req.getSkuQuantities())) {
                Sku sku = shop.sku(item.getNumIid(), skuQuantity.getSkuId());
                if (sku == null) {
                    return error(rsp, "isv.sku-not-exist", "sku " + skuQuantity.getSkuId() + " does not exist");
                }
                sku.setQuantity(skuQuantity.getQuantity());
            }
            item.setNum(nonNull(req.getSkuQuantities()).isEmpty() ? req.getItemQuantity() : sumQuantity(shop.skus.get(item.getNumIid())));
            item.setModified(new Date());
            rsp.setQuantityUpdateResult(item.getNumIid() + ":" + item.getNum());
            body.put("quantity_update_result", rsp.getQuantityUpdateResult());
            return ok(rsp, root, body);
        }
        if (request instanceof TradeGetRequest) {
            Trade trade = shop.trades.get(((TradeGetRequest) request).getTid());
            TradeGetResponse rsp = new TradeGetResponse();
            if (trade == null) {
                return error(rsp, "isv.trade-not-exist", "trade " + ((TradeGetRequest) request).getTid() + " does not exist");
            }
            rsp.setTrade(DeepCopier.copy(trade, Trade.class));
            body.put("trade", rsp.getTrade());
            return ok(rsp, root, body);
        }
        if (request instanceof LogisticsOfflineSendRequest) {
            return ship(shop, ((LogisticsOfflineSendRequest) request).getTid(), request, new LogisticsOfflineSendResponse(), root);
        }
        if (request instanceof LogisticsOnlineSendRequest) {
            return ship(shop, ((LogisticsOnlineSendRequest) request).getTid(), request, new LogisticsOnlineSendResponse(), root);
        }
        if (request instanceof RefundsReceiveGetRequest) {
            RefundsReceiveGetRequest req = (RefundsReceiveGetRequest) request;
            List<Refund> changed = shop.refunds.values().stream()
                    .filter(refund -> req.getStartModified() == null || modified(refund) != null && !modified(refund).before(req.getStartModified()))
                    .filter(refund -> req.getEndModified() == null || modified(refund) != null && !modified(refund).after(req.getEndModified()))
                    .collect(Collectors.toList());
            RefundsReceiveGetResponse rsp = new RefundsReceiveGetResponse();
            List<Refund> page = page(changed, req.getPageNo(), req.getPageSize());
            rsp.setRefunds(DeepCopier.copy(page, Refund.class));
            if (Boolean.TRUE.equals(req.getUseHasNext())) {
                rsp.setHasNext(pageNo(req.getPageNo()) * pageSize(req.getPageSize()) < changed.size());
                body.put("has_next", rsp.getHasNext());
            } else {
                rsp.setTotalResults((long) changed.size());
                body.put("total_results", rsp.getTotalResults());
            }
            body.put("refunds", Collections.singletonMap("refund", rsp.getRefunds()));
            return ok(rsp, root, body);
        }
        if (request instanceof RefundMessagesGetRequest) {
            RefundMessagesGetRequest req = (RefundMessagesGetRequest) request;
            RefundMessagesGetResponse rsp = new RefundMessagesGetResponse();
            if (!shop.refunds.containsKey(String.valueOf(req.getRefundId()))) {
                return error(rsp, "isv.refund-not-exist", "refund " + req.getRefundId() + " does not exist");
            }
            List<RefundMessage> messages = shop.refundMessages.getOrDefault(String.valueOf(req.getRefundId()), Collections.emptyList());
            rsp.setTotalResults((long) messages.size());
            rsp.setRefundMessages(DeepCopier.copy(page(messages, req.getPageNo(), req.getPageSize()), RefundMessage.class));
            body.put("total_results", rsp.getTotalResults());
            body.put("refund_messages", Collections.singletonMap("refund_message", rsp.getRefundMessages()));
            return ok(rsp, root, body);
        }
        if (request instanceof RefundRefuseRequest) {
            return refundTo(shop, ((RefundRefuseRequest) request).getRefundId(), "SELLER_REFUSE_BUYER", new RefundRefuseResponse(), root);
        }
        if (request instanceof RpRefundReviewRequest) {
            RpRefundReviewRequest req = (RpRefundReviewRequest) request;
            // A review only records the seller's decision; the refund itself moves with the agree call.
            String status = Boolean.TRUE.equals(req.getResult()) ? null : "SELLER_REFUSE_BUYER";
            return refundTo(shop, req.getRefundId(), status, new RpRefundReviewResponse(), root);
        }
        if (request instanceof RpReturngoodsAgreeRequest) {
            return refundTo(shop, ((RpReturngoodsAgreeRequest) request).getRefundId(), "WAIT_BUYER_RETURN_GOODS", new RpReturngoodsAgreeResponse(), root);
        }
        if (request instanceof RpReturngoodsRefuseRequest) {
            return refundTo(shop, ((RpReturngoodsRefuseRequest) request).getRefundId(), "SELLER_REFUSE_BUYER", new RpReturngoodsRefuseResponse(), root);
        }
        if (request instanceof RpRefundsAgreeRequest) {
            RpRefundsAgreeResponse rsp = new RpRefundsAgreeResponse();
            List<Object> results = new ArrayList<>();
            for (String info : ((RpRefundsAgreeRequest) request).getRefundInfos().split(",")) {
                String[] parts = info.split("\\|");
                Refund refund = shop.refunds.get(parts[0]);
                if (refund == null || parts.length < 3) {
                    return error(rsp, "isv.refund-not-exist", "refund " + parts[0] + " does not exist");
                }
                refund.setStatus("SUCCESS");
                refund.setModified(new Date());
                results.add(Collections.singletonMap("refund_id", refund.getRefundId()));
            }
            body.put("results", Collections.singletonMap("refund_mapping_result", results));
            body.put("succ", true);
            return ok(rsp, root, body);
        }
        if (request instanceof ShopSellerGetRequest) {
            ShopSellerGetResponse rsp = new ShopSellerGetResponse();
            if (shop.seller == null) {
                return error(rsp, "isv.shop-not-exist", "the seller has no shop");
            }
            rsp.setShop(DeepCopier.copy(shop.seller, com.taobao.api.domain.Shop.class));
            body.put("shop", rsp.getShop());
            return ok(rsp, root, body);
        }
        // A request of any type not handled above is thrown as an ApiException with code 22, even
        // where the real platform serves that API and would answer it in the response.
        throw new ApiException("22", "Invalid method " + request.getApiMethodName());
    }

    // Exchanges an authorization code for the access token it was handed out for; a code works once.
    private static TaobaoResponse createToken(TopAuthTokenCreateRequest request) {
        TopAuthTokenCreateResponse rsp = new TopAuthTokenCreateResponse();
        String session = request.getCode() == null ? null : AUTH_CODES.remove(request.getCode());
        if (session == null) {
            return error(rsp, "isv.invalid-code", "code " + request.getCode() + " is not valid");
        }
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", session);
        com.taobao.api.domain.Shop seller = shop(session).seller;
        token.put("taobao_user_nick", seller == null ? null : seller.getNick());
        rsp.setTokenResult(JSON.toJSONString(token));
        // The token result here holds only the access token and the seller's nick; the real
        // platform also sends the expiry, the refresh token and the user id, so code that reads
        // those gets null.
        return ok(rsp, "top_auth_token_create_response", Collections.singletonMap("token_result", rsp.getTokenResult()));
    }

    private static TaobaoResponse ship(Shop shop, Long tid, Object request, TaobaoResponse rsp, String root) {
        Trade trade = shop.trades.get(tid);
        if (trade == null) {
            return error(rsp, "isv.trade-not-exist", "trade " + tid + " does not exist");
        }
        if (!"WAIT_SELLER_SEND_GOODS".equals(trade.getStatus())) {
            return error(rsp, "isv.logistics-trade-state-error", "trade " + tid + " is " + trade.getStatus());
        }
        trade.setStatus("WAIT_BUYER_CONFIRM_GOODS");
        shop.shipments.add(request);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("shipping", Collections.singletonMap("is_success", true));
        return ok(rsp, root, body);
    }

    private static TaobaoResponse refundTo(Shop shop, Long refundId, String status, TaobaoResponse rsp, String root) {
        Refund refund = shop.refunds.get(String.valueOf(refundId));
        if (refund == null) {
            return error(rsp, "isv.refund-not-exist", "refund " + refundId + " does not exist");
        }
        if (status != null) {
            refund.setStatus(status);
            refund.setModified(new Date());
        }
        return ok(rsp, root, Collections.singletonMap("is_success", true));
    }

    private static TaobaoResponse ok(TaobaoResponse rsp, String root, Map<String, ?> content) {
        // Dates in the body are written with fastjson's default date format and property names in
        // snake case; only the fields put in the content map appear, not the full response the
        // real platform sends.
        rsp.setBody(JSON.toJSONString(Collections.singletonMap(root, content), SNAKE_CASE, SerializerFeature.WriteDateUseDateFormat));
        return rsp;
    }

    private static TaobaoResponse error(TaobaoResponse rsp, String subCode, String subMsg) {
        rsp.setErrorCode("15");
        rsp.setMsg("Remote service error");
        rsp.setSubCode(subCode);
        rsp.setSubMsg(subMsg);
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", 15);
        error.put("msg", rsp.getMsg());
        error.put("sub_code", subCode);
        error.put("sub_msg", subMsg);
        rsp.setBody(JSON.toJSONString(Collections.singletonMap("error_response", error)));
        return rsp;
    }

    private static Item itemStamp(Item item) {
        Item stamp = new Item();
        stamp.setNumIid(item.getNumIid());
        stamp.setModified(item.getModified());
        return stamp;
    }

    private static Long sumQuantity(List<Sku> skus) {
        return skus.stream().mapToLong(sku -> sku.getQuantity() == null ? 0L : sku.getQuantity()).sum();
    }

    private static Date modified(Refund refund) {
        return refund.getModified() != null ? refund.getModified() : refund.getCreated();
    }

    private static <E> List<E> nonNull(List<E> list) {
        return list == null ? Collections.emptyList() : list;
    }

    private static long pageNo(Long pageNo) {
        return pageNo == null || pageNo < 1 ? 1L : pageNo;
    }

    private static long pageSize(Long pageSize) {
        return pageSize == null || pageSize < 1 ? 40L : pageSize;
    }

    private static <E> List<E> page(List<E> all, Long pageNo, Long pageSize) {
        long from = (pageNo(pageNo) - 1) * pageSize(pageSize);
        return all.stream().skip(from).limit(pageSize(pageSize)).collect(Collectors.toList());
    }
}
