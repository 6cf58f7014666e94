/*
 * Builds batches of channel items whose price or stock still awaits pushing, attaches current
 * store-product prices or available stock, and reports items that could not be filled. Both public
 * query methods follow one path: listUnPushItemsByParam reads one page of items in default or
 * failed push status for the auth config's merchant, store and channel, and attaches their channel
 * skus. assemblePriceData or assembleStockData then fetches prices or stock for all collected
 * storeMpIds in one ProductDomainService call and records gaps in the caller's notPushAll map. The
 * query method turns that map into status rows and returns them with the product list in a
 * SyncProductPriceStockDTO.
 */
package com.calvatro.odts.channel.job.service;

import com.calvatro.db.mybatis.AbstractFilterParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.facade.ProductDomainService;
import com.calvatro.odts.common.model.dto.StoreAvailableStockNumOutDTO;
import com.calvatro.odts.common.model.dto.StoreStockQueryInDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.BaseVO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.odts.common.model.vo.MerchantProductPriceVO;
import com.calvatro.odts.common.service.OdtsChannelItemManage;
import com.calvatro.odts.common.service.OdtsChannelSkuManage;
import com.calvatro.odts.order.oms.model.dto.ChannelProductPriceDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductSkuPriceDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductSkuStockDTO;
import com.calvatro.odts.order.oms.model.dto.ChannelProductStockDTO;
import com.calvatro.odts.order.oms.model.dto.PricePushStatusDTO;
import com.calvatro.odts.order.oms.model.dto.StockPushStatusDTO;
import com.calvatro.odts.order.oms.model.dto.SyncProductPriceStockDTO;
import com.calvatro.project.support.base.db.Q;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.curator.shaded.com.google.common.collect.Lists;
import org.apache.curator.shaded.com.google.common.collect.Sets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PriceStockHandler {

    private static final Logger logger = LoggerFactory.getLogger(PriceStockHandler.class);

    @Autowired
    protected OdtsChannelSkuManage channelSkuManage;
    @Autowired
    protected OdtsChannelItemManage channelItemManage;
    @Autowired
    private ProductDomainService productDomainService;


    /**
     * Returns null when no item is pending. If the price service returns no prices at all,
     * assemblePriceData returns null, so the result carries a null product list and no status
     * rows.
     */
    public SyncProductPriceStockDTO<ChannelProductPriceDTO, PricePushStatusDTO> queryNeedSyncProductPriceList(AuthConfigPO authConfig, int productSize, Long companyId) {
        List<ChannelItemVO> channelItemList = listUnPushItemsByParam(authConfig, productSize, "priceAutoPushStatus");
        if (CollectionUtils.isEmpty(channelItemList)) {
            return null;
        }

        // 未推送的商品及其未匹配的sku
        Map<String, List<String>> notPushAll = new HashMap<>();
        // notPushAll maps itemId to a sku list: an empty list means the item itself had no price,
        // a non-empty list names the skus without a price.
        List<ChannelProductPriceDTO> channelProductPriceList = assemblePriceData(channelItemList, notPushAll);
        List<PricePushStatusDTO> statusList = new ArrayList<>(notPushAll.size());
        for (Map.Entry<String, List<String>> entry : notPushAll.entrySet()) {
            List<String> skuIds = entry.getValue();
            PricePushStatusDTO pricePushStatus = new PricePushStatusDTO();
            pricePushStatus.setItemId(entry.getKey());
            if (CollectionUtils.isNotEmpty(skuIds)) {
                // For skus s1 and s2 the remark begins with "s1, s2" followed by the fixed message
                // text.
                pricePushStatus.setPricePushErrorRemark(StringUtils.join(skuIds, ", ") + "未匹配商品/无法获取商品价格，推送失败");
            } else {
                pricePushStatus.setPricePushErrorRemark("无法获取商品价格，推送失败");
            }
            // Failed rows go back to PUSH_STATUS_DEFAULT, which listUnPushItemsByParam still
            // selects, so these items come up again on later runs.
            pricePushStatus.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            statusList.add(pricePushStatus);
        }
        SyncProductPriceStockDTO<ChannelProductPriceDTO, PricePushStatusDTO> result = new SyncProductPriceStockDTO<>();
        result.setStatusList(statusList);
        result.setChannelProductList(channelProductPriceList);
        return result;
    }

    private List<ChannelProductPriceDTO> assemblePriceData(List<ChannelItemVO> channelItemList, Map<String, List<String>> notPushAll) {
        // 驱动供销关系id
        Set<Long> itemStoreMpId = channelItemList.stream().map(ChannelItemVO::getStoreMpId).collect(Collectors.toSet());
        Set<Long> skuStoreMpId = channelItemList.stream()
                .filter(item -> CollectionUtils.isNotEmpty(item.getChannelSkus()))
                .flatMap(item -> item.getChannelSkus().stream().map(ChannelSkuVO::getStoreMpId))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        Set<Long> allStoreMpId = Sets.newHashSet(itemStoreMpId);
        allStoreMpId.addAll(skuStoreMpId);
        // These storeMpIds are passed as the item ids of the price lookup.
        List<Long> itemIds = new ArrayList<>(allStoreMpId);
        List<MerchantProductPriceVO> priceList = productDomainService.listStoreMpPriceByItemIds(itemIds);
        if (CollectionUtils.isEmpty(priceList)) {
            return null;
        }
        // Prices are keyed by their itemId, which the lookups below match against storeMpId; for
        // duplicate keys the later entry wins.
        Map<Long, MerchantProductPriceVO> priceMap = priceList.stream().collect(Collectors.toMap(MerchantProductPriceVO::getItemId, Function.identity(), (v1, v2) -> v2));

        List<ChannelProductPriceDTO> productPriceList = new ArrayList<>();
        for (ChannelItemVO channelItemVO : channelItemList) {
            String itemId = channelItemVO.getItemId();
            Long storeMpId = channelItemVO.getStoreMpId();
            // An item without its own price is recorded with an empty list and skipped whole, so
            // its skus are neither priced nor listed.
            MerchantProductPriceVO priceVO = storeMpId == null ? null : priceMap.get(storeMpId);
            if (priceVO == null) {
                notPushAll.put(itemId, Lists.newArrayList());
                continue;
            }
            ChannelProductPriceDTO productPriceDTO = new ChannelProductPriceDTO();
            productPriceDTO.setItemId(itemId);
            // Missing sale and group prices become zero instead of null, so the comparisons
            // further down never see null.
            productPriceDTO.setItemPrice(priceVO.getSalePriceWithTax() == null ? BigDecimal.ZERO : priceVO.getSalePriceWithTax());
            productPriceDTO.setItemGroupPrice(priceVO.getGroupPrice() == null ? BigDecimal.ZERO : priceVO.getGroupPrice());
            // The market price is set only when it is above zero; otherwise it stays unset.
            if (priceVO.getMarketPrice() != null && priceVO.getMarketPrice().compareTo(BigDecimal.ZERO) > 0) {
                productPriceDTO.setMarketPrice(priceVO.getMarketPrice());
            }
            List<ChannelSkuVO> channelSkuList = channelItemVO.getChannelSkus();
            if (CollectionUtils.isNotEmpty(channelSkuList)) {
                List<ChannelProductSkuPriceDTO> skuPriceList = new ArrayList<>(channelSkuList.size());
                for (ChannelSkuVO channelSkuVO : channelSkuList) {
                    MerchantProductPriceVO skuPriceVo = channelSkuVO.getStoreMpId() == null ? null : priceMap.get(channelSkuVO.getStoreMpId());
                    if (skuPriceVo == null) {
                        // The list is created on the first unpriced sku of an item and reused for
                        // the rest of its skus.
                        List<String> noPushSkuIds = notPushAll.getOrDefault(itemId, Lists.newArrayList());
                        notPushAll.put(itemId, noPushSkuIds);
                        noPushSkuIds.add(channelSkuVO.getSkuId());
                        continue;
                    }
                    ChannelProductSkuPriceDTO skuPriceDTO = new ChannelProductSkuPriceDTO();
                    skuPriceDTO.setChannelSku(channelSkuVO);
                    skuPriceDTO.setSkuId(channelSkuVO.getSkuId());
                    skuPriceDTO.setPrice(skuPriceVo.getSalePriceWithTax() == null ? BigDecimal.ZERO : skuPriceVo.getSalePriceWithTax());
                    skuPriceDTO.setGroupPrice(skuPriceVo.getGroupPrice() == null ? BigDecimal.ZERO : skuPriceVo.getGroupPrice());
                    skuPriceList.add(skuPriceDTO);

                    // The item price becomes the lowest sku price, also where the item's own
                    // price is lower or null, and the group price is taken from that same sku.
                    // For example, item 100 with skus 90 and 80 gives item price 80 and that
                    // sku's group price.
                    if (skuPriceList.size() == 1 || productPriceDTO.getItemPrice().compareTo(skuPriceDTO.getPrice()) > 0) {
                        productPriceDTO.setItemPrice(skuPriceDTO.getPrice());
                        productPriceDTO.setItemGroupPrice(skuPriceDTO.getGroupPrice());
                    }
                }
                // If every sku lacked a price this list is empty, yet the item is still pushed
                // with its own price and also gets a status row.
                productPriceDTO.setSkuPriceList(skuPriceList);
            }
            productPriceList.add(productPriceDTO);
        }
        return productPriceList;
    }

    /**
     * The stock twin of queryNeedSyncProductPriceList: returns null when no unpushed items match;
     * items and skus without stock get a PUSH_STATUS_DEFAULT status row with an error remark.
     */
    public SyncProductPriceStockDTO<ChannelProductStockDTO, StockPushStatusDTO> queryNeedSyncProductStockList(AuthConfigPO authConfig, int productSize, Long companyId) {
        // Follows the same path as the price query, with the stock push status field and the stock
        // assembly.
        List<ChannelItemVO> channelItemList = listUnPushItemsByParam(authConfig, productSize, "stockAutoPushStatus");
        if (CollectionUtils.isEmpty(channelItemList)) {
            return null;
        }

        // 未推送的商品及其无库存的sku
        Map<String, List<String>> notPushAll = new HashMap<>();
        // notPushAll has the same meaning as in the price query: an empty list for an item without
        // stock, otherwise the skus without stock.
        List<ChannelProductStockDTO> channelProductStockList = assembleStockData(channelItemList, notPushAll);
        List<StockPushStatusDTO> statusList = new ArrayList<>(notPushAll.size());
        for (Map.Entry<String, List<String>> entry : notPushAll.entrySet()) {
            List<String> skuIds = entry.getValue();
            StockPushStatusDTO stockPushStatus = new StockPushStatusDTO();
            stockPushStatus.setItemId(entry.getKey());
            if (CollectionUtils.isNotEmpty(skuIds)) {
                stockPushStatus.setStockPushErrorRemark(StringUtils.join(skuIds, ", ") + "未匹配商品/无法获取商品库存，推送失败");
            } else {
                stockPushStatus.setStockPushErrorRemark("无法获取商品库存，推送失败");
            }
            // As with prices, failed rows are reset to the default status and are selected again
            // on later runs.
            stockPushStatus.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            statusList.add(stockPushStatus);
        }
        SyncProductPriceStockDTO<ChannelProductStockDTO, StockPushStatusDTO> result = new SyncProductPriceStockDTO<>();
        result.setStatusList(statusList);
        result.setChannelProductList(channelProductStockList);
        return result;
    }

    /**
     * Like assemblePriceData, with the available stock of each store product: an item without
     * stock is left out, a sku without stock is left out of its item.
     */
    private List<ChannelProductStockDTO> assembleStockData(List<ChannelItemVO> channelItemList, Map<String, List<String>> notPushAll) {
        // Item storeMpIds come first, then non-null sku storeMpIds are added, giving one stock
        // query for the whole batch.
        Set<Long> allStoreMpId = Sets.newHashSet(channelItemList.stream().map(ChannelItemVO::getStoreMpId).iterator());
        channelItemList.stream()
                .filter(item -> CollectionUtils.isNotEmpty(item.getChannelSkus()))
                .flatMap(item -> item.getChannelSkus().stream().map(ChannelSkuVO::getStoreMpId))
                .filter(Objects::nonNull)
                .forEach(allStoreMpId::add);
        StoreStockQueryInDTO stockQuery = new StoreStockQueryInDTO();
        stockQuery.setType("1");
        stockQuery.setItemIds(new ArrayList<>(allStoreMpId));
        List<StoreAvailableStockNumOutDTO> stockList = productDomainService.listStoreMpStockByItemIds(stockQuery);
        Map<Long, Long> stockMap = new HashMap<>();
        if (stockList != null) {
            // Rows with a null item id or null stock are dropped, so those products count as
            // having no stock. A stock of zero is kept and pushed as 0, and a later row for the
            // same id overwrites an earlier one.
            stockList.stream().filter(s -> s.getItemId() != null && s.getVirtualAvailableStockNum() != null)
                    .forEach(s -> stockMap.put(s.getItemId(), s.getVirtualAvailableStockNum().longValue()));
        }

        List<ChannelProductStockDTO> productStockList = new ArrayList<>();
        for (ChannelItemVO channelItemVO : channelItemList) {
            String itemId = channelItemVO.getItemId();
            // No stock entry for the item's storeMpId means the item is recorded with an empty
            // list and its skus are not examined.
            Long itemStock = channelItemVO.getStoreMpId() == null ? null : stockMap.get(channelItemVO.getStoreMpId());
            if (itemStock == null) {
                notPushAll.put(itemId, Lists.newArrayList());
                continue;
            }
            ChannelProductStockDTO productStockDTO = new ChannelProductStockDTO();
            productStockDTO.setItemId(itemId);
            productStockDTO.setItemStockNum(itemStock);
            List<ChannelSkuVO> channelSkuList = channelItemVO.getChannelSkus();
            if (CollectionUtils.isNotEmpty(channelSkuList)) {
                List<ChannelProductSkuStockDTO> skuStockList = new ArrayList<>(channelSkuList.size());
                for (ChannelSkuVO channelSkuVO : channelSkuList) {
                    Long skuStock = channelSkuVO.getStoreMpId() == null ? null : stockMap.get(channelSkuVO.getStoreMpId());
                    if (skuStock == null) {
                        // computeIfAbsent creates the item's list on its first sku without stock,
                        // with the same effect as the getOrDefault and put in the price assembly.
                        notPushAll.computeIfAbsent(itemId, k -> Lists.newArrayList()).add(channelSkuVO.getSkuId());
                        continue;
                    }
                    ChannelProductSkuStockDTO skuStockDTO = new ChannelProductSkuStockDTO();
                    skuStockDTO.setChannelSku(channelSkuVO);
                    skuStockDTO.setSkuId(channelSkuVO.getSkuId());
                    skuStockDTO.setStockNum(skuStock);
                    skuStockList.add(skuStockDTO);
                }
                // This list can be empty when no sku has stock; the item is still pushed with its
                // own stock and also gets a status row.
                productStockDTO.setSkuStockList(skuStockList);
            }
            productStockList.add(productStockDTO);
        }
        return productStockList;
    }

    /**
     * pushField names the status column of the current run, so price and stock share this query.
     */
    private List<ChannelItemVO> listUnPushItemsByParam(AuthConfigPO authConfig, Integer size, String pushField) {
        QueryParam param = new Q().selectAll();
        setAuthConfigInfo(param, authConfig);
        // Only items in default or failed push status are selected, which includes the rows the
        // query methods reset after a failure.
        param.in(pushField, Arrays.asList(ProductConstant.PUSH_STATUS_DEFAULT, ProductConstant.PUSH_STATUS_FAIL));
        // 剔除缺失数据的数据
        param.notNvl("storeMpId");
        param.notNvl("productCode");
        // Sorting by the status field keeps rows of the same status together; which status comes
        // first depends on the constant values.
        param.asc(pushField);

        // Only the first page of up to size items is read on each call.
        List<ChannelItemVO> channelItems = channelItemManage.listPage(param, 1, size).getList();
        if (CollectionUtils.isNotEmpty(channelItems)) {
            // The sku query repeats the merchant, store and channel filters and limits rows to the
            // ids of the items just read.
            QueryParam skuParam = new Q().selectAll();
            setAuthConfigInfo(skuParam, authConfig);
            skuParam.in("channelItemId", channelItems.stream().map(BaseVO::getId).collect(Collectors.toList()));
            Map<Long, List<ChannelSkuVO>> channelSkuMaps = channelSkuManage.list(skuParam).stream().collect(Collectors.groupingBy(ChannelSkuVO::getChannelItemId));
            channelItems.forEach(item -> {
                // Items without any sku get null from the map; both assembly methods treat null
                // and empty sku lists alike.
                item.setChannelSkus(channelSkuMaps.get(item.getId()));
            });
        }
        return channelItems;
    }

    private void setAuthConfigInfo(AbstractFilterParam<?> param, AuthConfigPO authConfig) {
        // Filters rows to the auth config's merchant, store and channel, used for both the item
        // and sku queries.
        param.eq("merchantId", authConfig.getMerchantId());
        param.eq("storeId", authConfig.getStoreId());
        param.eq("channelCode", authConfig.getChannelCode());
    }

}
