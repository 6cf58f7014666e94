/*
 * Builds Taobao item quantity update requests from the store stock of the products bound to
 * channel items. assembleData gathers every product code from the items and their SKUs. It fetches
 * plain stock in one call and combined-product stock through generateCombineStoreDTO, then
 * resolves each code in plain stock first and combined stock second. Items without SKUs get one
 * item-level request, and items with SKUs get one request per resolvable SKU. Codes that resolve
 * to no stock are not pushed; they are reported through the caller's notPushAll map instead.
 */
package com.calvatro.odts.third.taobao.service.impl;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calvatro.odts.common.model.dto.CommonMerchantProductDTO;
import com.calvatro.odts.common.model.dto.StoreStockDTO;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.odts.common.service.MerchantProductManage;
import com.calvatro.odts.common.service.StoreStockManage;
import com.calvatro.odts.third.base.impl.AbstractSyncManageImpl;
import com.calvatro.odts.third.taobao.service.TaobaoStockManage;
import com.taobao.api.request.ItemQuantityUpdateRequest;

import java.util.ArrayList;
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

/**
 * The injected services are called a fixed number of times per assembleData call, never once per
 * item, so the work per batch does not grow with remote round trips.
 */
@Service("taobaoStockManage")
public class TaobaoStockManageImpl extends AbstractSyncManageImpl implements TaobaoStockManage {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Provides both the plain stock lookup by product code and the stock lookup for combined
     * products.
     */
    @Autowired
    private StoreStockManage storeStockManage;

    @Autowired
    private MerchantProductManage merchantProductManage;

    /**
     * 淘宝推送库存参数构造校验
     * @param authConfig
     * @param channelItemList
     * @param notPushAll 存储不能推送的商品信息
     * @return
     * @throws Exception
     */
    @Override
    public List<ItemQuantityUpdateRequest> assembleData(AuthConfigPO authConfig, List<ChannelItemVO> channelItemList, Map<String, List<String>> notPushAll) throws Exception {

        // 获取所有需要推送的商家商品编码
        //ItemProductCodeSet
        Set<String> itemProductCodeSet = channelItemList.stream()
                .map(ChannelItemVO::getProductCode)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        // skuProductCodeSet
        Set<String> skuProductCodeSet = channelItemList.stream()
                .filter(item -> CollectionUtils.isNotEmpty(item.getChannelSkus()))
                .flatMap(item -> item.getChannelSkus().stream().map(ChannelSkuVO::getProductCode))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // Item and SKU codes are merged into one set so a code shared by an item and a SKU is
        // queried only once; null codes were already dropped by both streams.
        Set<String> allProductCodeSet = Sets.newHashSet(itemProductCodeSet);
        // allProductCodeSet
        allProductCodeSet.addAll(skuProductCodeSet);
        // 调用店铺服务获取库存信息
        List<StoreStockDTO> stockList = storeStockManage.listStoreStockByCodesAndStoreId(allProductCodeSet,authConfig);
        // 可能会为空
        if (CollectionUtils.isEmpty(stockList)) {
            //空赋值
            stockList = Collections.emptyList();
        }
        // 最终组装的请求列表
        List<ItemQuantityUpdateRequest> requestList = new ArrayList<>();
        // 构造商品编码和库存数据的映射关系，便于查询
        Map<String, StoreStockDTO> odyStockMap = stockList.stream().collect(Collectors.toMap(StoreStockDTO::getCode, Function.identity(), (v1, v2) -> v2));
        // 单独获取组合商品的库存数据
        Map<String, StoreStockDTO> combinStockMap = generateCombineStoreDTO(allProductCodeSet,authConfig);
        // 遍历需要推送的商品信息
        for (ChannelItemVO channelItemVO : channelItemList) {
            String itemId = channelItemVO.getItemId();
            String productCode = channelItemVO.getProductCode();
            // Plain stock wins over combined stock for the same code. odyStockMap keeps the later
            // entry when the stock service returns one code twice. An empty or null product code
            // skips both lookups and sends the item to notPushAll.
            StoreStockDTO stockVO = StringUtils.isEmpty(productCode) ? null : odyStockMap.getOrDefault(productCode, combinStockMap.get(productCode));
            // An empty list under the item ID marks the whole item as unpushable, as opposed to a
            // list of SKU IDs, which marks only those SKUs.
            if (stockVO == null) {
                //组合商品映射不到已有的库存数据,不同步库存
                notPushAll.put(itemId, Lists.newArrayList());
                continue;
            }
            // 构造请求数据
            ItemQuantityUpdateRequest request = new ItemQuantityUpdateRequest();
            // Long.valueOf throws NumberFormatException for a non-numeric item ID, and nothing
            // here catches it, so the whole assembleData call fails.
            request.setNumIid(Long.valueOf(itemId));
            // A null virtual available stock is sent as quantity 0, and longValue drops any
            // fractional part of the stock number.
            request.setQuantity(stockVO.getVirtualAvailableStockNum() == null ? 0L : stockVO.getVirtualAvailableStockNum().longValue());
            // 是否有存在sku关联的商品信息
            if (CollectionUtils.isNotEmpty(channelItemVO.getChannelSkus())) {
                // 存在关联商品时
                for (ChannelSkuVO channelSkuVO : channelItemVO.getChannelSkus()) {
                    // Each SKU resolves its own code the same way as the item; in this branch the
                    // item-level request built above is not added, so the item's own quantity is
                    // not sent when it has SKUs.
                    StoreStockDTO skuStockVo = StringUtils.isEmpty(channelSkuVO.getProductCode()) ? null : odyStockMap.getOrDefault(channelSkuVO.getProductCode(), combinStockMap.get(channelSkuVO.getProductCode()));
                    if (skuStockVo == null) {
                        //组合商品映射不到已有的库存数据,不同步库存
                        List<String> noPushSkuIds = notPushAll.getOrDefault(itemId, Lists.newArrayList());
                        notPushAll.put(itemId, noPushSkuIds);
                        noPushSkuIds.add(channelSkuVO.getSkuId());
                        continue;
                    }
                    // SKU requests repeat the item's numeric ID and add the SKU ID, so one item
                    // yields as many requests as it has resolved SKUs.
                    ItemQuantityUpdateRequest subRequest = new ItemQuantityUpdateRequest();
                    subRequest.setNumIid(Long.valueOf(itemId));
                    subRequest.setQuantity(skuStockVo.getVirtualAvailableStockNum() == null ? 0L : skuStockVo.getVirtualAvailableStockNum().longValue());
                    subRequest.setSkuId(Long.valueOf(channelSkuVO.getSkuId()));
                    requestList.add(subRequest);
                }
            } else {
                // 只处理商品级别库存信息
                requestList.add(request);
            }
        }
        // Requests follow the input item order, with SKUs in their listed order; notPushAll is
        // filled as a side effect for the caller to read.
        return requestList;
    }

    /**
     *  使用组合商品编码获取组合商品库存数据
     * @param allProductCodeSet
     * @param authConfig
     * @return
     */
    private Map<String, StoreStockDTO> generateCombineStoreDTO(Set<String> allProductCodeSet, AuthConfigPO authConfig) {
        // 调用商品服务校验是否有组合商品
        List<CommonMerchantProductDTO> combineMpList = merchantProductManage.listCombineMpByCodes(allProductCodeSet,authConfig);
        // When no combined products are among the codes, an empty immutable map is returned and
        // the combined stock call is skipped; assembleData only reads from it.
        if (CollectionUtils.isEmpty(combineMpList)) {
            return ImmutableMap.of();
        }

        // 调用店铺服务获取组合商品的库存数据
        Map<String, StoreStockDTO> storeStockMap = storeStockManage.getStoreStockByCombineMpIdAndStoreId(combineMpList,authConfig);
        // assembleData reads this map by product code, as the fallback after plain stock.
        return storeStockMap;
    }


}
