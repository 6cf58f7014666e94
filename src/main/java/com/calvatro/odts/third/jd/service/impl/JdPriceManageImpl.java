/*
 * Builds JD SKU price update requests from channel items by fetching store product prices in one
 * batch call. Store product ids from items and their SKUs are merged, priced, and indexed by price
 * item id. Each SKU with a price yields a request carrying its tax-inclusive sale price, grouped
 * under the SKU's item id. Unpriced items go into notPushAll with an empty list, and unpriced SKUs
 * are appended under their item's id, so the caller must pass a mutable map.
 */
package com.calvatro.odts.third.jd.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.jd.open.api.sdk.request.ware.PriceWriteUpdateSkuJdPriceRequest;
import com.calvatro.odts.common.facade.ProductDomainService;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.odts.common.model.vo.MerchantProductPriceVO;
import com.calvatro.odts.third.base.impl.AbstractSyncManageImpl;
import com.calvatro.odts.third.jd.service.JdPriceManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JdPriceManageImpl extends AbstractSyncManageImpl implements JdPriceManage {

    private static final Logger logger = LoggerFactory.getLogger(JdPriceManageImpl.class);

    @Autowired
    private ProductDomainService productDomainService;

    @Override
    public Map<String, List<PriceWriteUpdateSkuJdPriceRequest>> assembleData(List<ChannelItemVO> itemList, Map<String, List<String>> notPushAll) throws Exception {

        // The sets drop duplicates, so a store product shared by an item and one of its SKUs is
        // priced only once.
        Set<Long> itemStoreMpId = itemList.stream().map(ChannelItemVO::getStoreMpId).collect(Collectors.toSet());
        Set<Long> skuStoreMpId = itemList.stream()
                .filter(item -> CollectionUtils.isNotEmpty(item.getChannelSkus()))
                .flatMap(item -> item.getChannelSkus().stream().map(ChannelSkuVO::getStoreMpId))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        Set<Long> allStoreMpId = Sets.newHashSet(itemStoreMpId);
        allStoreMpId.addAll(skuStoreMpId);
        List<Long> itemIds = new ArrayList<>(allStoreMpId);
        List<MerchantProductPriceVO> odyPriceList = productDomainService.listStoreMpPriceByItemIds(itemIds);
        // With no prices at all the method returns null rather than an empty map and leaves
        // notPushAll untouched, so callers must handle null.
        if (CollectionUtils.isEmpty(odyPriceList)) {
            return null;
        }

        // Prices are keyed by their item id, which the lookups below match against store product
        // ids; if two prices share an id, the later one wins.
        Map<Long, MerchantProductPriceVO> odyPriceMap = odyPriceList.stream().collect(Collectors.toMap(MerchantProductPriceVO::getItemId, Function.identity(), (v1, v2) -> v2));

        Map<String, List<PriceWriteUpdateSkuJdPriceRequest>> requestMap = Maps.newHashMap();
        for (ChannelItemVO channelItemVO : itemList) {
            String itemId = channelItemVO.getItemId();
            Long storeMpId = channelItemVO.getStoreMpId();
            // Example: if an item's store product id is 101 and no price has id 101, the entry
            // notPushAll[itemId] = [] is written and none of that item's SKUs is checked.
            MerchantProductPriceVO priceVO = storeMpId == null ? null : odyPriceMap.get(storeMpId);
            if (priceVO == null) {
                notPushAll.put(itemId, Lists.newArrayList());
                continue;
            }
            if (CollectionUtils.isNotEmpty(channelItemVO.getChannelSkus())) {
                for (ChannelSkuVO channelSkuVO : channelItemVO.getChannelSkus()) {
                    // An unpriced SKU is skipped and its id appended; getOrDefault followed by put
                    // creates the list on the first miss, so missing SKUs s1 and s2 give [s1, s2].
                    MerchantProductPriceVO skuPriceVo = channelSkuVO.getStoreMpId() == null ? null : odyPriceMap.get(channelSkuVO.getStoreMpId());
                    if (skuPriceVo == null) {
                        List<String> noPushSkuIds = notPushAll.getOrDefault(itemId, Lists.newArrayList());
                        notPushAll.put(itemId, noPushSkuIds);
                        noPushSkuIds.add(channelSkuVO.getSkuId());
                        continue;
                    }
                    PriceWriteUpdateSkuJdPriceRequest updateSkuJdPriceRequest = new PriceWriteUpdateSkuJdPriceRequest();
                    // Long.valueOf throws NumberFormatException for a non-numeric SKU id, and the
                    // exception leaves the method through its throws clause.
                    updateSkuJdPriceRequest.setSkuId(Long.valueOf(channelSkuVO.getSkuId()));
                    updateSkuJdPriceRequest.setJdPrice(skuPriceVo.getSalePriceWithTax());
                    // Requests are grouped by the SKU's own item id, while notPushAll uses the
                    // loop item's id.
                    List<PriceWriteUpdateSkuJdPriceRequest> requestList = requestMap.get(channelSkuVO.getItemId());
                    if (requestList == null) {
                        requestList = Lists.newArrayList();
                        requestMap.put(channelSkuVO.getItemId(), requestList);
                    }
                    requestList.add(updateSkuJdPriceRequest);
                }
            }
        }
        // Priced items without SKUs add nothing to either map.
        return requestMap;
    }
}
