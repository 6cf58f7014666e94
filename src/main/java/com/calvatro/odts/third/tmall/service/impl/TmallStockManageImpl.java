/*
 * Builds Tmall item-quantity update requests from channel items. It gathers every item-level and
 * SKU-level product code, loads store stock for all of them in one batch, and separately loads
 * stock for combination products among those codes. Each item or SKU is looked up in the plain
 * stock map first and then in the combination map. Anything without stock goes into the caller's
 * notPushAll map instead of a request. Quantities come from the virtual available stock number and
 * default to 0 when it is null.
 */
package com.calvatro.odts.third.tmall.service.impl;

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
import com.calvatro.odts.third.tmall.service.TmallStockManage;
import com.taobao.api.request.TmallItemQuantityUpdateRequest;

import java.util.ArrayList;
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

@Service("tmallStockManage")
public class TmallStockManageImpl extends AbstractSyncManageImpl implements TmallStockManage {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private StoreStockManage storeStockManage;

    @Autowired
    private MerchantProductManage merchantProductManage;
    @Override
    public List<TmallItemQuantityUpdateRequest> assembleData(AuthConfigPO authConfig, List<ChannelItemVO> channelItemList,
                                                             Map<String, List<String>> notPushAll) throws Exception {

        //所有动销商品编码
        Set<String> itemProductCodeSet = channelItemList.stream().map(ChannelItemVO::getProductCode).filter(Objects::nonNull).collect(Collectors.toSet());
        //所有单条码组规格商品编码
        Set<String> skuProductCodeSet = channelItemList.stream().filter(item -> CollectionUtils.isNotEmpty(item.getChannelSkus()))
                .flatMap(item -> item.getChannelSkus().stream().map(ChannelSkuVO::getProductCode)).filter(Objects::nonNull).collect(Collectors.toSet());
        // Item and SKU codes are merged so that a single stock query and a single combination
        // query cover both levels.
        Set<String> allProductCodeSet = Sets.newHashSet(itemProductCodeSet);
        allProductCodeSet.addAll(skuProductCodeSet);
        //根据门店ID和商品编码批量查
        List<StoreStockDTO> stockList = storeStockManage.listStoreStockByCodesAndStoreId(allProductCodeSet, authConfig);
        //组装最终返回结果
        List<TmallItemQuantityUpdateRequest> requestList = new ArrayList<>();
        //ody可售库存
        Map<String, StoreStockDTO> odyStockMap = stockList.stream().collect(Collectors.toMap(StoreStockDTO::getCode, Function.identity(), (v1, v2) -> v2));

        //组装单品组合库存
        Map<String, StoreStockDTO> combinStockMap = this.generateCombineStoreDTO(allProductCodeSet,authConfig);
        for (ChannelItemVO channelItemVO : channelItemList) {
            String itemId = channelItemVO.getItemId();
            String productCode = channelItemVO.getProductCode();
            // An empty code yields null without any lookup. Plain stock wins over combination
            // stock for the same code, and when the batch holds duplicate codes the toMap merge
            // keeps the last one.
            StoreStockDTO stockVO = StringUtils.isEmpty(productCode) ? null : odyStockMap.getOrDefault(productCode, combinStockMap.get(productCode));
            //erp里没有商品/库存，直接不推送，不抛错
            if (stockVO == null) {
                //保存空集合，后面根据是否为空集合返回信息
                notPushAll.put(itemId, Lists.newArrayList());
                // An empty list marks the whole item as skipped. A non-empty list lists only the
                // SKU ids that were skipped.
                continue;
            }
            TmallItemQuantityUpdateRequest request = new TmallItemQuantityUpdateRequest();
            // The item id must be numeric, because Long.valueOf throws NumberFormatException
            // otherwise.
            request.setItemId(Long.valueOf(itemId));
            request.setItemQuantity(stockVO.getVirtualAvailableStockNum() == null ? 0L : stockVO.getVirtualAvailableStockNum().longValue());

            List<TmallItemQuantityUpdateRequest.UpdateSkuQuantity> skuQuantities = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(channelItemVO.getChannelSkus())) {
                for (ChannelSkuVO channelSkuVO : channelItemVO.getChannelSkus()) {
                    StoreStockDTO skuStockVo = StringUtils.isEmpty(channelSkuVO.getProductCode()) ? null :
                            odyStockMap.getOrDefault(channelSkuVO.getProductCode(), combinStockMap.get(channelSkuVO.getProductCode()));
                    if (skuStockVo == null) {
                        // The list is fetched or created and then put back, so later missing SKUs
                        // of the same item append to one list. This point is reached only for
                        // items whose own stock was found.
                        List<String> noPushSkuIds = notPushAll.getOrDefault(itemId, Lists.newArrayList());
                        notPushAll.put(itemId, noPushSkuIds);
                        noPushSkuIds.add(channelSkuVO.getSkuId());
                        continue;
                    }
                    TmallItemQuantityUpdateRequest.UpdateSkuQuantity udpateSkuQuantity = new TmallItemQuantityUpdateRequest.UpdateSkuQuantity();
                    udpateSkuQuantity.setSkuId(Long.valueOf(channelSkuVO.getSkuId()));
                    udpateSkuQuantity.setQuantity(skuStockVo.getVirtualAvailableStockNum() == null ? 0L : skuStockVo.getVirtualAvailableStockNum().longValue());
                    // Properties are left null, so each SKU is identified only by its skuId.
                    udpateSkuQuantity.setProperties(null);

                    skuQuantities.add(udpateSkuQuantity);
                }

                // If every SKU lacked stock, no request is sent. For example, an item with SKUs A
                // and B and no stock for either ends with notPushAll[itemId] = [A, B] and no
                // request. An item with no SKUs skips this block and sends only its item quantity.
                if (!CollectionUtils.isNotEmpty(skuQuantities)) {
                    continue; // 如果全部sku都没找到，则不推送该itemId
                } else {
                    request.setSkuQuantities(skuQuantities);
                }
            }

            requestList.add(request);
        }
        return requestList;
    }

    /**
     * assembleData looks up the returned map by product code. When no combination products match,
     * an empty immutable map makes every fallback lookup return null.
     */
    private Map<String,StoreStockDTO> generateCombineStoreDTO(Set<String> allProductCodeSet, AuthConfigPO authConfig) {
        //先查询该机构组合商品，与allProductCodeSet取交集，
        List<CommonMerchantProductDTO> combineMpList = merchantProductManage.listCombineMpByCodes(allProductCodeSet,authConfig);
        if(CollectionUtils.isEmpty(combineMpList)){
            return ImmutableMap.of();
        }

        //查询组合商品库存
        Map<String, StoreStockDTO> storeStockMap = storeStockManage.getStoreStockByCombineMpIdAndStoreId(combineMpList,authConfig);

        return storeStockMap;
    }

}
