/*
 * Pushes store sale prices to Taobao for channel items whose price has not yet been auto-pushed.
 * For each Taobao auth config with an access token, it loads up to maxNum unpushed items.
 * assembleData then looks up prices by store product id for each item and its SKUs and builds one
 * price update request per item. It also records, in a map shared with the caller, the items and
 * SKUs that have no price. The caller marks those items, sends each request, classifies the
 * response, and writes status and remark back for every loaded item.
 */
package com.calvatro.odts.third.taobao.job;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.facade.ProductDomainService;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.model.vo.ChannelSkuVO;
import com.calvatro.odts.common.model.vo.MerchantProductPriceVO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.util.XXLJobUtil;
import com.calvatro.odts.third.taobao.service.TaobaoPriceManage;
import com.calvatro.odts.third.tmall.support.TmallHttpService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.util.BeanUtils;
import com.taobao.api.request.ItemPriceUpdateRequest;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.curator.shaded.com.google.common.collect.Lists;
import org.apache.curator.shaded.com.google.common.collect.Sets;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler("taobaoFirstSyncPriceJob")
@Service
public class TaobaoFirstSyncPriceJob extends XxlJobHandler<XXLJobUtil.JobParam> {

    @Autowired
    private TaobaoPriceManage taobaoPriceManage;

    @Autowired
    private TmallHttpService tmallHttpService;

    @Autowired
    private ProductDomainService productDomainService;

    @Autowired
    private CommonService commonService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int modTotal, int modIndex) throws Exception {
        List<AuthConfigPO> authConfigs = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.TAO_BAO.getChannelCode()));
        // Only configs with a non-empty access token are kept; if none remain the whole run stops.
        authConfigs = authConfigs.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(authConfigs)) {
            logger.info("淘宝授权信息为空，推送任务终止");
            return;
        }
        for (AuthConfigPO authConfig : authConfigs) {
            // 未推送价格的商品
            List<ChannelItemVO> odtsSkuDtos = taobaoPriceManage.listUnPushItemsByParam(authConfig, jobParam.getMaxNum(), "priceAutoPushStatus");
            if (CollectionUtils.isEmpty(odtsSkuDtos)) {
                continue;
            }
            /* 组装淘宝更新商品价格对象 */
            Map<String, List<String>> notPushAllItemIds = Maps.newHashMap();
            // assembleData returns null only when the price lookup finds nothing. In that case
            // this config's items are skipped and their status is left unchanged.
            List<ItemPriceUpdateRequest> requests = assembleData(odtsSkuDtos, notPushAllItemIds);
            if (requests == null) {
                continue;
            }
            // Items are keyed by itemId; a duplicate itemId in the list would make toMap throw
            // IllegalStateException.
            Map<String, ChannelItemVO> channelItemMap = odtsSkuDtos.stream().collect(Collectors.toMap(ChannelItemVO::getItemId, Function.identity()));

            // An empty SKU list means the item itself had no price. A non-empty list names the
            // unpriced SKUs, e.g. ["A","B"] gives the remark "A, B" followed by the failure text.
            for (Map.Entry<String, List<String>> entry : notPushAllItemIds.entrySet()) {
                String itemId = entry.getKey();
                List<String> skuIds = entry.getValue();
                // Never null, since every key in notPushAllItemIds comes from the same item list.
                ChannelItemVO channelItemVo = channelItemMap.get(itemId);
                if (CollectionUtils.isNotEmpty(skuIds)) {
                    channelItemVo.setPricePushErrorRemark(StringUtils.join(skuIds, ", ") +"未匹配商品/无法获取商品价格，推送失败");
                } else {
                    channelItemVo.setPricePushErrorRemark("无法获取商品价格，推送失败");
                }
                channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            }
            for (ItemPriceUpdateRequest request : requests) {
                String response = tmallHttpService.updatePrice(authConfig, request);
                ChannelItemVO channelItemVo = channelItemMap.get(request.getNumIid().toString());
                // A successful response does not clear an item that had unpriced SKUs. Such an
                // item keeps the default status and the SKU remark set above, even though its
                // priced SKUs were sent.
                if(response!=null && response.contains("item_price_update_response")
                    && !notPushAllItemIds.keySet().contains(request.getNumIid().toString())) {
                    channelItemVo.setPricePushErrorRemark(null);
                    channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
                }
                // A null response resets the item to the default status. A non-null response
                // without the success marker stores the raw response as the remark and marks the
                // item failed.
                if (response == null) {
                    channelItemVo.setPricePushErrorRemark("推送失败");
                    channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
                } else if (response != null && !response.contains("item_price_update_response")) {
                    channelItemVo.setPricePushErrorRemark(response);
                    channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
                }
            }

            // 记录推送结果
            taobaoPriceManage.updateChannelItemByIdWithFields(BeanUtils.copyList(Lists.newArrayList(channelItemMap.values()), ChannelItemPO.class),
                    "priceAutoPushStatus", "pricePushErrorRemark");
        }
    }

    @Override
    protected XXLJobUtil.JobParam parseParam(String param) {
        // maxNum, the per-config item limit, is read from the parsed parameter.
        return XXLJobUtil.parseParams(param);
    }

    /**
     * Fetches prices with a single call covering the store product ids of every item and SKU.
     * Because prices are keyed by the price record's itemId, each lookup uses a store product id.
     * A later duplicate overwrites an earlier one.
     */
    private List<ItemPriceUpdateRequest> assembleData(List<ChannelItemVO> odtsSkuDtos, Map<String, List<String>> notPushAll) {
        Set<Long> itemStoreMpId = odtsSkuDtos.stream().map(ChannelItemVO::getStoreMpId).collect(Collectors.toSet());
        Set<Long> skuStoreMpId = odtsSkuDtos.stream()
                .filter(item -> CollectionUtils.isNotEmpty(item.getChannelSkus()))
                .flatMap(item -> item.getChannelSkus().stream().map(ChannelSkuVO::getStoreMpId))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        Set<Long> allStoreMpId = Sets.newHashSet(itemStoreMpId);
        allStoreMpId.addAll(skuStoreMpId);
        List<Long> itemIds = new ArrayList<>(allStoreMpId);
        List<MerchantProductPriceVO> priceList = productDomainService.listStoreMpPriceByItemIds(itemIds);
        if (CollectionUtils.isEmpty(priceList)) {
            // Null rather than an empty list tells the caller that no price data exists at all.
            return null;
        }
        Map<Long, MerchantProductPriceVO> priceMap = priceList.stream().collect(Collectors.toMap(MerchantProductPriceVO::getItemId, Function.identity(), (v1, v2) -> v2));
        List<ItemPriceUpdateRequest> requestList = new ArrayList<>();
        for (ChannelItemVO channelItemVO : odtsSkuDtos) {
            String itemId = channelItemVO.getItemId();
            Long storeMpId = channelItemVO.getStoreMpId();
            MerchantProductPriceVO priceVO = storeMpId == null ? null : priceMap.get(storeMpId);
            if (priceVO == null) {
                // Registers the item with an empty list so the caller reports a missing item-level
                // price; the SKUs of this item are not checked.
                notPushAll.put(itemId, Lists.newArrayList());
                continue;
            }
            ItemPriceUpdateRequest request = new ItemPriceUpdateRequest();
            // 淘宝商品ID
            request.setNumIid(Long.valueOf(itemId));
            // 商品价格
            request.setPrice(priceVO.getSalePriceWithTax() == null ? "0" : priceVO.getSalePriceWithTax().toString());
            if (CollectionUtils.isNotEmpty(channelItemVO.getChannelSkus())) {
                List<String> outSkuOuterIds = Lists.newArrayList();
                List<String> outSkuProperties = Lists.newArrayList();
                List<String> outSkuPrices = Lists.newArrayList();
                boolean skuPriceSet = false;
                for (ChannelSkuVO channelSkuVO : channelItemVO.getChannelSkus()) {
                    MerchantProductPriceVO skuPriceVo = channelSkuVO.getStoreMpId() == null ? null : priceMap.get(channelSkuVO.getStoreMpId());
                    if (skuPriceVo == null) {
                        // The SKU list is created on first use and stored back before the SKU id
                        // is added, so later SKUs of the same item append to it.
                        List<String> noPushSkuIds = notPushAll.getOrDefault(itemId, Lists.newArrayList());
                        notPushAll.put(itemId, noPushSkuIds);
                        noPushSkuIds.add(channelSkuVO.getSkuId());
                        continue;
                    }
                    // A property string is added only when extInfo has a properties key, so this
                    // list can end up shorter than the outer-id list.
                    JSONObject extInfo = JSON.parseObject(channelSkuVO.getExtInfo());
                    if (extInfo != null && extInfo.containsKey("properties")) {
                        outSkuProperties.add(extInfo.getString("properties"));
                    }
                    // Outer id and price are appended together for each priced SKU, which keeps
                    // both lists aligned by position.
                    outSkuOuterIds.add(channelSkuVO.getOuterId());
                    outSkuPrices.add(skuPriceVo.getSalePriceWithTax() == null ? "0" : skuPriceVo.getSalePriceWithTax().toString());
                    // The item price ends as the lowest SKU price.
                    BigDecimal oldPrice = new BigDecimal(request.getPrice());
                    // skuPriceSet lets the first priced SKU replace the item price even when it is
                    // higher. With item 50 and SKUs 60 then 45, the price becomes 60 and then 45.
                    if (skuPriceVo.getSalePriceWithTax() != null && (!skuPriceSet || oldPrice.compareTo(skuPriceVo.getSalePriceWithTax()) > 0)) {
                        request.setPrice(skuPriceVo.getSalePriceWithTax().toString());
                        skuPriceSet = true;
                    }
                }
                // When no SKU had a price, no request is built. All of its SKUs are already in
                // notPushAll, so the caller still marks the item.
                if (!CollectionUtils.isNotEmpty(outSkuOuterIds)) {
                    continue;
                }
                // Properties are sent only when every priced SKU supplied one, e.g. 3 outer ids
                // with 2 properties gives an empty string.
                request.setSkuProperties(outSkuProperties.size() == outSkuOuterIds.size() ? StringUtils.join(outSkuProperties, ",") : "");
                // SKU第三方商家编号
                request.setSkuOuterIds(StringUtils.join(outSkuOuterIds, ","));
                // SKU修改价格列表 与skuOuterIds长度一致
                request.setSkuPrices(StringUtils.join(outSkuPrices, ","));
            }
            requestList.add(request);
        }
        return requestList;
    }
}
