/*
 * Builds JD SKU stock update requests for one store by resolving product codes to stock records.
 * Codes from items and their SKUs are merged and looked up twice: once as plain store stock, and
 * once as combined products whose stock is fetched separately. For a code found in both, the plain
 * stock wins. Items with no stock record go into notPushAll with an empty list, and SKUs without
 * one are appended under the item id. Each remaining SKU yields a request with its virtual
 * available stock, grouped by the SKU's item id.
 */
package com.calvatro.odts.third.jd.service.impl;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.jd.open.api.sdk.request.ware.StockWriteUpdateSkuStockRequest;
import com.calvatro.odts.common.model.dto.CommonMerchantProductDTO;
import com.calvatro.odts.common.model.dto.StoreStockDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.odts.common.service.MerchantProductManage;
import com.calvatro.odts.common.service.StoreStockManage;
import com.calvatro.odts.third.base.impl.AbstractSyncManageImpl;
import com.calvatro.odts.third.jd.service.JdStockManage;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JdStockManageImpl extends AbstractSyncManageImpl implements JdStockManage {

    private static final Logger logger = LoggerFactory.getLogger(JdStockManageImpl.class);

    @Autowired
    private StoreStockManage storeStockManage;

    @Autowired
    private MerchantProductManage merchantProductManage;

    @Override
    public Map<String, List<StockWriteUpdateSkuStockRequest>> assembleData(AuthConfigPO authConfig, List<ChannelItemVO> itemList, Map<String, List<String>> notPushAll) throws Exception {

        // Null codes are dropped from both sets, so the merged set passed to both lookups holds no
        // null.
        Set<String> itemProductCodeSet = itemList.stream().map(ChannelItemVO::getProductCode).filter(Objects::nonNull).collect(Collectors.toSet());
        Set<String> skuProductCodeSet = itemList.stream()
                .filter(item -> CollectionUtils.isNotEmpty(item.getChannelSkus()))
                .flatMap(item -> item.getChannelSkus().stream().map(ChannelSkuVO::getProductCode))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        Set<String> allProductCodeSet = Sets.newHashSet(itemProductCodeSet);
        allProductCodeSet.addAll(skuProductCodeSet);
        List<StoreStockDTO> stockList = storeStockManage.listStoreStockByCodesAndStoreId(allProductCodeSet, authConfig);
        // Unlike the price build, an empty stock result does not end the method, because combined
        // products may still supply stock.
        if (CollectionUtils.isEmpty(stockList)) {
            stockList = Collections.emptyList();
        }

        Map<String, List<StockWriteUpdateSkuStockRequest>> requestMap = Maps.newHashMap();
        // If two stock records share a code, the later one wins.
        Map<String, StoreStockDTO> stockMap = stockList.stream().collect(Collectors.toMap(StoreStockDTO::getCode, Function.identity(), (v1, v2) -> v2));
        // This is called with the full code set, so combined-product stock is fetched even for
        // codes that plain stock already covers.
        Map<String, StoreStockDTO> combinStockMap = generateCombineStoreDTO(allProductCodeSet, authConfig);
        for (ChannelItemVO channelItemVO : itemList) {
            String itemId = channelItemVO.getItemId();
            String productCode = channelItemVO.getProductCode();
            // getOrDefault evaluates combinStockMap.get eagerly, but the combined record is used
            // only when stockMap has no entry, and a null or empty code counts as missing.
            // Example: code P1 present in both maps resolves to the plain record, while P2 present
            // only in combined stock resolves to the combined one.
            StoreStockDTO stockVO = StringUtils.isEmpty(productCode) ? null : stockMap.getOrDefault(productCode, combinStockMap.get(productCode));
            if (stockVO == null) {
                notPushAll.put(itemId, Lists.newArrayList());
                continue;
            }
            if (CollectionUtils.isNotEmpty(channelItemVO.getChannelSkus())) {
                for (ChannelSkuVO channelSkuVO : channelItemVO.getChannelSkus()) {
                    // Each SKU follows the same plain-then-combined rule; a miss appends its id to
                    // the item's list, creating the list on the first miss.
                    StoreStockDTO skuStockVo = StringUtils.isEmpty(channelSkuVO.getProductCode()) ? null : stockMap.getOrDefault(channelSkuVO.getProductCode(), combinStockMap.get(channelSkuVO.getProductCode()));
                    if (skuStockVo == null) {
                        List<String> noPushSkuIds = notPushAll.getOrDefault(itemId, Lists.newArrayList());
                        notPushAll.put(itemId, noPushSkuIds);
                        noPushSkuIds.add(channelSkuVO.getSkuId());
                        continue;
                    }
                    StockWriteUpdateSkuStockRequest request = new StockWriteUpdateSkuStockRequest();
                    // A non-numeric SKU id makes Long.valueOf throw, and the exception propagates
                    // out through the throws clause.
                    request.setSkuId(Long.valueOf(channelSkuVO.getSkuId()));
                    // A null virtual available quantity is pushed as stock 0, so the SKU is still
                    // updated rather than added to notPushAll.
                    request.setStockNum(skuStockVo.getVirtualAvailableStockNum() == null ? 0L : skuStockVo.getVirtualAvailableStockNum().longValue());

                    // As in the price build, requests are keyed by the SKU's item id, while
                    // notPushAll uses the loop item's id.
                    List<StockWriteUpdateSkuStockRequest> requestList = requestMap.get(channelSkuVO.getItemId());
                    if (requestList == null) {
                        requestList = Lists.newArrayList();
                        requestMap.put(channelSkuVO.getItemId(), requestList);
                    }
                    requestList.add(request);
                }
            }
        }
        return requestMap;
    }

    /**
     * Returns an empty immutable map without a stock lookup when no combined products match the
     * codes. Otherwise it returns the stock service's result for those combined products in this
     * store, which assembleData reads by product code.
     */
    private Map<String, StoreStockDTO> generateCombineStoreDTO(Set<String> allProductCodeSet, AuthConfigPO authConfig) {
        List<CommonMerchantProductDTO> combineMpList = merchantProductManage.listCombineMpByCodes(allProductCodeSet, authConfig);
        if (CollectionUtils.isEmpty(combineMpList)) {
            return ImmutableMap.of();
        }
        Map<String, StoreStockDTO> storeStockMap = storeStockManage.getStoreStockByCombineMpIdAndStoreId(combineMpList, authConfig);
        return storeStockMap;
    }
}
