// Stand-in for the product centre: its SOA services answer from the products, categories, prices and stocks put into it.
package ody.soa.product;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import ody.soa.product.request.CategoryByIdListRequest;
import ody.soa.product.request.MdtQueryStoreProductRequest;
import ody.soa.product.request.MerchantProductListMerchantProductByPageRequest;
import ody.soa.product.request.MerchantProductListRequest;
import ody.soa.product.request.PriceListStoreMpPriceByItemIdsRequest;
import ody.soa.product.request.StockListMulStoreAvailableStockNumByParamRequest;
import ody.soa.product.request.StockListStoreMpStockByItemIdsRequest;
import ody.soa.product.request.model.StockListMulStoreAvailableStockNumByParamDTO;
import ody.soa.product.response.CategoryGetCategoryByIdResponse;
import ody.soa.product.response.MdtQueryStoreProductListResponse;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.product.response.MerchantProductListResponse;
import ody.soa.product.response.PriceListStoreMpPriceByItemIdsResponse;
import ody.soa.product.response.StockListMulStoreAvailableStockNumByParamResponse;
import ody.soa.product.response.StockListStoreMpStockByItemIdsResponse;
import ody.soa.util.PageResponse;
import stubs.StandInData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * The product centre in memory. A test or a try puts merchant products (of a merchant and store),
 * store products, categories, prices and stocks in with the put methods.
 */
public class ProductCentreStandIn implements MerchantProductReadService, CategoryReadService {

    private final List<MerchantProduct> merchantProducts = new CopyOnWriteArrayList<>();
    private final List<StoreProduct> storeProducts = new CopyOnWriteArrayList<>();
    private final Map<Long, CategoryGetCategoryByIdResponse> categories = new ConcurrentHashMap<>();
    private final Map<Long, PriceListStoreMpPriceByItemIdsResponse> prices = new ConcurrentHashMap<>();
    private final Map<Long, StockListStoreMpStockByItemIdsResponse> stocks = new ConcurrentHashMap<>();

    /** A merchant product with the merchant and store it is sold by. */
    private static class MerchantProduct {
        private Long merchantId;
        private Long storeId;
        private MerchantProductListMerchantProductByPageResponse product;
    }

    /** The stock and price of a product in a store. */
    private static class StoreProduct {
        private Long merchantId;
        private Long storeId;
        private MdtQueryStoreProductListResponse product;
    }

    /** Filled from the file of -Dproduct.standin.data, when set (format in stubs.StandInData). */
    public ProductCentreStandIn() {
        StandInData data = StandInData.read("product.standin.data");
        data.list("merchantProducts", JSONObject.class).forEach(e -> putMerchantProduct(e.getLong("merchantId"), e.getLong("storeId"),
                e.getObject("product", MerchantProductListMerchantProductByPageResponse.class)));
        data.list("storeProducts", JSONObject.class).forEach(e -> putStoreProduct(e.getLong("merchantId"), e.getLong("storeId"),
                e.getObject("product", MdtQueryStoreProductListResponse.class)));
        data.list("categories", CategoryGetCategoryByIdResponse.class).forEach(this::putCategory);
        data.list("prices", PriceListStoreMpPriceByItemIdsResponse.class).forEach(this::putPrice);
        data.list("stocks", StockListStoreMpStockByItemIdsResponse.class).forEach(this::putStock);
    }

    /** Puts a merchant product (id, mpId, code, chineseName) sold by a merchant and store. */
    public void putMerchantProduct(Long merchantId, Long storeId, MerchantProductListMerchantProductByPageResponse product) {
        MerchantProduct merchantProduct = new MerchantProduct();
        merchantProduct.merchantId = merchantId;
        merchantProduct.storeId = storeId;
        merchantProduct.product = product;
        merchantProducts.add(merchantProduct);
    }

    /** Puts the stock and price of a product (id = mpId) in a store of a merchant. */
    public void putStoreProduct(Long merchantId, Long storeId, MdtQueryStoreProductListResponse product) {
        StoreProduct storeProduct = new StoreProduct();
        storeProduct.merchantId = merchantId;
        storeProduct.storeId = storeId;
        storeProduct.product = product;
        storeProducts.add(storeProduct);
    }

    public void putCategory(CategoryGetCategoryByIdResponse category) {
        categories.put(category.getId(), category);
    }

    /** Puts the prices of a store product (itemId). */
    public void putPrice(PriceListStoreMpPriceByItemIdsResponse price) {
        prices.put(price.getItemId(), price);
    }

    /** Puts the available stock of a store product (itemId). */
    public void putStock(StockListStoreMpStockByItemIdsResponse stock) {
        stocks.put(stock.getItemId(), stock);
    }

    /** Forgets everything put in. */
    public void clear() {
        merchantProducts.clear();
        storeProducts.clear();
        categories.clear();
        prices.clear();
        stocks.clear();
    }

    /**
     * The merchant products of the mpIds, each with its code.
     */
    @Override
    public OutputDTO<List<MerchantProductListResponse>> listMerchantProduct(InputDTO<MerchantProductListRequest> inputDTO) {
        MerchantProductListRequest request = inputDTO.getData();
        List<MerchantProductListResponse> result = new ArrayList<>();
        for (MerchantProduct merchantProduct : merchantProducts) {
            MerchantProductListMerchantProductByPageResponse product = merchantProduct.product;
            if ((request.getMpIds() == null || request.getMpIds().contains(product.getMpId()))
                    && (request.getThirdCodes() == null || request.getThirdCodes().contains(product.getCode()))) {
                MerchantProductListResponse response = new MerchantProductListResponse();
                response.setMpId(product.getMpId());
                response.setMpCode(product.getCode());
                result.add(response);
            }
        }
        return SoaUtil.resultSucess(result);
    }

    @Override
    public OutputDTO<List<CategoryGetCategoryByIdResponse>> getCategoryByIdList(InputDTO<CategoryByIdListRequest> inputDTO) {
        List<Long> categoryIds = inputDTO.getData().getCategoryIds();
        return SoaUtil.resultSucess(categoryIds == null ? new ArrayList<>()
                : categoryIds.stream().map(categories::get).filter(Objects::nonNull).collect(Collectors.toList()));
    }

    /**
     * Target of SoaSdk.invoke(PriceListStoreMpPriceByItemIdsRequest).
     */
    public OutputDTO<List<PriceListStoreMpPriceByItemIdsResponse>> listStoreMpPriceByItemIds(InputDTO<PriceListStoreMpPriceByItemIdsRequest> inputDTO) {
        List<Long> itemIds = inputDTO.getData().getItemIds();
        return SoaUtil.resultSucess(itemIds == null ? new ArrayList<>()
                : itemIds.stream().map(prices::get).filter(Objects::nonNull).collect(Collectors.toList()));
    }

    /**
     * Target of SoaSdk.invoke(StockListStoreMpStockByItemIdsRequest).
     */
    public OutputDTO<List<StockListStoreMpStockByItemIdsResponse>> listStoreMpStockByItemIds(InputDTO<StockListStoreMpStockByItemIdsRequest> inputDTO) {
        List<Long> itemIds = inputDTO.getData().getItemIds();
        return SoaUtil.resultSucess(itemIds == null ? new ArrayList<>()
                : itemIds.stream().map(stocks::get).filter(Objects::nonNull).collect(Collectors.toList()));
    }

    /**
     * Target of SoaSdk.invoke(StockListMulStoreAvailableStockNumByParamRequest): the stocks of the
     * items asked for.
     */
    public OutputDTO<List<StockListMulStoreAvailableStockNumByParamResponse>> listMulStoreAvailableStockNumByParam(InputDTO<StockListMulStoreAvailableStockNumByParamRequest> inputDTO) {
        List<StockListMulStoreAvailableStockNumByParamResponse> result = new ArrayList<>();
        List<StockListMulStoreAvailableStockNumByParamDTO> params = inputDTO.getData().getValue();
        if (params != null) {
            for (StockListMulStoreAvailableStockNumByParamDTO param : params) {
                StockListStoreMpStockByItemIdsResponse stock = stocks.get(param.getItemId());
                if (stock != null) {
                    StockListMulStoreAvailableStockNumByParamResponse response = new StockListMulStoreAvailableStockNumByParamResponse();
                    response.setItemId(stock.getItemId());
                    response.setVirtualAvailableStockNum(stock.getVirtualAvailableStockNum());
                    result.add(response);
                }
            }
        }
        return SoaUtil.resultSucess(result);
    }

    /**
     * Target of SoaSdk.invoke(MdtQueryStoreProductRequest): one page of the store products of the
     * stores, merchants and products asked for.
     */
    public OutputDTO<List<MdtQueryStoreProductListResponse>> queryStoreProduct(InputDTO<MdtQueryStoreProductRequest> inputDTO) {
        MdtQueryStoreProductRequest request = inputDTO.getData();
        List<MdtQueryStoreProductListResponse> found = storeProducts.stream()
                .filter(p -> request.getStoreIds() == null || request.getStoreIds().contains(p.storeId))
                .filter(p -> request.getMerchantIds() == null || request.getMerchantIds().contains(p.merchantId))
                .filter(p -> request.getMpIds() == null || request.getMpIds().contains(p.product.getId()))
                .map(p -> p.product)
                .collect(Collectors.toList());
        return SoaUtil.resultSucess(page(found, request.getCurrentPage(), request.getItemsPerPage()));
    }

    /**
     * Target of SoaSdk.invoke(MerchantProductListMerchantProductByPageRequest): one page of the
     * merchant products of the merchants, stores and codes asked for.
     */
    public OutputDTO<PageResponse<MerchantProductListMerchantProductByPageResponse>> listMerchantProductByPage(InputDTO<MerchantProductListMerchantProductByPageRequest> inputDTO) {
        MerchantProductListMerchantProductByPageRequest request = inputDTO.getData();
        List<MerchantProductListMerchantProductByPageResponse> found = merchantProducts.stream()
                .filter(p -> request.getMerchantIds() == null || request.getMerchantIds().contains(p.merchantId))
                .filter(p -> request.getStoreIds() == null || request.getStoreIds().contains(p.storeId))
                .filter(p -> request.getCodes() == null || request.getCodes().contains(p.product.getCode()))
                .map(p -> p.product)
                .collect(Collectors.toList());
        List<MerchantProductListMerchantProductByPageResponse> page = page(found, request.getCurrentPage(), request.getItemsPerPage());
        return SoaUtil.resultSucess(new PageResponse<>(page, MerchantProductListMerchantProductByPageResponse.class).withTotal(found.size()));
    }

    private static <T> List<T> page(List<T> list, Integer currentPage, Integer itemsPerPage) {
        int pageIndex = currentPage == null || currentPage < 1 ? 1 : currentPage;
        int pageSize = itemsPerPage == null || itemsPerPage < 1 ? 10 : itemsPerPage;
        return list.stream().skip((long) (pageIndex - 1) * pageSize).limit(pageSize).collect(Collectors.toList());
    }
}
