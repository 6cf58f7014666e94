/*
 * Pushes selling prices for Tmall items, one authorized shop at a time. For each auth config with
 * an access token, it loads unpushed channel items and has assembleData turn their store product
 * prices into TmallItemPriceUpdateRequest objects, recording unpriced items or SKUs in a map. It
 * then sends each request and sets the price push status and remark on the in-memory item objects.
 * At the end of each config, every loaded item, pushed or not, is written back with only those two
 * fields.
 */
package com.calvatro.odts.third.tmall.job;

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
import com.calvatro.odts.third.tmall.service.TmallPriceManage;
import com.calvatro.odts.third.tmall.support.TmallHttpService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.util.BeanUtils;
import com.taobao.api.TaobaoRequest;
import com.taobao.api.request.TmallItemPriceUpdateRequest;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler(value = "tmallFirstSyncPriceJob")
@Service
public class TmallFirstSyncPriceJob extends XxlJobHandler<XXLJobUtil.JobParam> {

    /**
     * Supplies the unpushed items for a config and persists their new push status.
     */
    @Autowired
    private TmallPriceManage tmallPriceManage;

    @Autowired
    private TmallHttpService tmallHttpService;

    @Autowired
    private ProductDomainService productDomainService;

    @Autowired
    private CommonService commonService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int modTotal, int modIndex) throws Exception {
        // 获取所有授权信息
        List<AuthConfigPO> authConfigs = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode()));
        // 过滤出有accesstoken的
        authConfigs = authConfigs.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        // Configs are filtered before the empty check, so configs without an access token never
        // reach the Tmall calls; if none remain, this company's run ends here.
        if (CollectionUtils.isEmpty(authConfigs)) {
            logger.info("天猫授权信息为空，推送任务终止");
            return;
        }
        for (AuthConfigPO authConfig : authConfigs) {
            // 获取所有需要推送的商品
            List<ChannelItemVO> odtsSkuDtos = tmallPriceManage.listUnPushItemsByParam(authConfig, jobParam.getMaxNum(), "priceAutoPushStatus");
            // A config with no pending items skips assembly, pushing and the status write-back.
            if (CollectionUtils.isEmpty(odtsSkuDtos)) {
                continue;
            }
            // Filled by assembleData: an empty list means the item itself has no price, and a list
            // of SKU IDs means only those SKUs lacked one.
            Map<String, List<String>> notPushAllItemIds = Maps.newHashMap();
            // 报文组装
            List<TmallItemPriceUpdateRequest> requests = assembleData(odtsSkuDtos, notPushAllItemIds);
            // 根据ID做了一次映射，便于后面获取
            Map<String, ChannelItemVO> channelItemMap = odtsSkuDtos.stream().collect(Collectors.toMap(ChannelItemVO::getItemId, Function.identity()));
            // 填充不推送信息
            for (Map.Entry<String, List<String>> entry : notPushAllItemIds.entrySet()) {
                String itemId = entry.getKey();
                List<String> skuIds = entry.getValue();
                // channelItemMap was built with Collectors.toMap, which throws
                // IllegalStateException on a repeated item ID, so each ID must appear once per
                // batch; every key here comes from this batch, so the lookup finds its item.
                ChannelItemVO channelItemVo = channelItemMap.get(itemId);
                if (CollectionUtils.isNotEmpty(skuIds)) {
                    // For example, unpriced SKUs 11 and 12 give a remark starting with "11, 12"
                    // followed by the failure text.
                    channelItemVo.setPricePushErrorRemark(StringUtils.join(skuIds, ", ") + "未匹配商品/无法获取商品价格，推送失败");
                } else {
                    channelItemVo.setPricePushErrorRemark("无法获取商品价格，推送失败");
                }
                // Missing prices get the default status, not the fail status that the call results
                // below use.
                channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            }
            if (CollectionUtils.isNotEmpty(requests)) {
                for (TmallItemPriceUpdateRequest request : requests) {
                    // 调用价格推送接口
                    String response = tmallHttpService.updatePrice(authConfig, (TaobaoRequest) request);
                    // The request's item ID is the channel item ID parsed to Long, so toString
                    // gives back the map key only for numeric IDs written without leading zeros.
                    ChannelItemVO channelItemVo = channelItemMap.get(request.getItemId().toString());
                    // 处理响应结果，填充对应的推送状态信息
                    if (response != null && response.contains("tmall_item_price_update_response") && !notPushAllItemIds.keySet().contains(request.getItemId().toString())) {
                        channelItemVo.setPricePushErrorRemark(null);
                        channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
                    }
                    // A null response is marked as failed with a fixed remark; a non-null body
                    // without the success envelope is stored whole as the remark.
                    if (response == null) {
                        channelItemVo.setPricePushErrorRemark("推送失败");
                        channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
                    } else if (response != null && !response.contains("tmall_item_price_update_response")) {
                        channelItemVo.setPricePushErrorRemark(response);
                        channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
                    }
                }
            }
            //更新推送状态
            tmallPriceManage.updateChannelItemByIdWithFields(BeanUtils.copyList(Lists.newArrayList(channelItemMap.values()), ChannelItemPO.class),"priceAutoPushStatus", "pricePushErrorRemark");
        }
    }

    @Override
    protected XXLJobUtil.JobParam parseParam(String param) {
        // Turns the job's parameter string into the JobParam handed to doExecuteOnCompanyId.
        return XXLJobUtil.parseParams(param);
    }

    @Override
    protected String getTaskName(String param) {
        return super.getTaskName(param);
    }

    /**
     *  组装商品和商品sku的价格数据
     * @param odtsSkuDtos
     * @param notPushAll
     * @return
     */
    private List<TmallItemPriceUpdateRequest> assembleData(List<ChannelItemVO> odtsSkuDtos, Map<String, List<String>> notPushAll) {
        // 筛选出需要推送的商品的店铺商品ID集合
        Set<Long> itemStoreMpId = odtsSkuDtos.stream().map(ChannelItemVO::getStoreMpId).collect(Collectors.toSet());
        // 筛选出sku集合的店铺商品ID
        Set<Long> skuStoreMpId = odtsSkuDtos.stream().filter(item -> CollectionUtils.isNotEmpty(item.getChannelSkus()))
                .flatMap(item -> item.getChannelSkus().stream().map(ChannelSkuVO::getStoreMpId))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        // 合并商品ID和sku的店铺商品ID
        Set<Long> allStoreMpId = Sets.newHashSet(itemStoreMpId);
        // Item and SKU store product IDs are merged so that all prices come from one
        // listStoreMpPriceByItemIds call.
        allStoreMpId.addAll(skuStoreMpId);
        List<Long> itemIds = new ArrayList<>(allStoreMpId);
        // Prices are keyed by MerchantProductPriceVO.getItemId and matched below against store
        // product IDs; if a key repeats, the later price wins.
        List<MerchantProductPriceVO> odyPriceList = productDomainService.listStoreMpPriceByItemIds(itemIds);
        if (CollectionUtils.isEmpty(odyPriceList)) {
            odyPriceList = Lists.newArrayList();
        }
        // merchantProductPriceVOMap
        Map<Long, MerchantProductPriceVO> odyPriceMap = odyPriceList.stream().collect(Collectors.toMap(MerchantProductPriceVO::getItemId, Function.identity(), (v1, v2) -> v2));
        // requestList
        List<TmallItemPriceUpdateRequest> requestList = new ArrayList<>();
        for (ChannelItemVO channelItemVO : odtsSkuDtos) {
            // 商品ID
            String itemId = channelItemVO.getItemId();
            // 店铺商品ID
            Long storeMpId = channelItemVO.getStoreMpId();
            // 先获取商品价格
            MerchantProductPriceVO priceVO = storeMpId == null ? null : odyPriceMap.get(storeMpId);
            // 店铺商品ID为空或获取不到价格时，按失败处理
            if (priceVO == null) {
                // The item is skipped whole and its SKUs are not examined; the empty list marks an
                // item-level failure.
                notPushAll.put(itemId, Lists.newArrayList());
                continue;
            }
            // 单个商品的价格报文组装
            TmallItemPriceUpdateRequest request = new TmallItemPriceUpdateRequest();
            // A non-numeric item ID throws NumberFormatException here, which is not caught and
            // propagates out of doExecuteOnCompanyId.
            request.setItemId(Long.valueOf(itemId));
            // A null tax-inclusive sale price is sent as "0". When priced SKUs exist, the item
            // price is replaced by the lowest SKU price.
            request.setItemPrice(priceVO.getSalePriceWithTax() == null ? "0" : priceVO.getSalePriceWithTax().toString());
            //skuList
            List<TmallItemPriceUpdateRequest.UpdateSkuPrice> skuPrices = new ArrayList<>();
            // 是否需要推送关联的商品sku
            if (CollectionUtils.isNotEmpty(channelItemVO.getChannelSkus())) {
                // skuPriceSet makes the first priced SKU replace the item's own price
                // unconditionally; later SKUs replace it only when they are lower.
                boolean skuPriceSet = false;
                for (ChannelSkuVO channelSkuVO : channelItemVO.getChannelSkus()) {
                    // 获取sku的价格信息
                    MerchantProductPriceVO skuPriceVo = channelSkuVO.getStoreMpId() == null ? null : odyPriceMap.get(channelSkuVO.getStoreMpId());
                    if (skuPriceVo == null) {
                        //不同步sku价格
                        List<String> noPushSkuIds = notPushAll.getOrDefault(itemId, Lists.newArrayList());
                        notPushAll.put(itemId, noPushSkuIds);
                        noPushSkuIds.add(channelSkuVO.getSkuId());
                        continue;
                    }
                    // 填充价格记录
                    TmallItemPriceUpdateRequest.UpdateSkuPrice udpateSkuPrice = new TmallItemPriceUpdateRequest.UpdateSkuPrice();
                    udpateSkuPrice.setSkuId(Long.valueOf(channelSkuVO.getSkuId()));
                    // A SKU with a null price is still sent as "0", but it takes no part in the
                    // lowest-price comparison because of the null check below.
                    udpateSkuPrice.setPrice(skuPriceVo.getSalePriceWithTax() == null ? "0" : skuPriceVo.getSalePriceWithTax().toString());
                    // 属性置空
                    udpateSkuPrice.setProperties(null);
                    // 所有的的sku数据
                    skuPrices.add(udpateSkuPrice);
                    // 商品价格取sku的最低价
                    BigDecimal oldPrice = new BigDecimal(request.getItemPrice());
                    // sku价格低于当前商品价格时，覆盖商品价格
                    if (skuPriceVo.getSalePriceWithTax() != null && (!skuPriceSet || oldPrice.compareTo(skuPriceVo.getSalePriceWithTax()) > 0)) {
                        // The item price ends as the lowest SKU price. For
                        // example, item 99.00 with SKUs 89.00 and 109.00 is sent as 89.00.
                        request.setItemPrice(skuPriceVo.getSalePriceWithTax().toString());
                        // oldPrice is parsed from the price currently in the request, and
                        // BigDecimal compareTo ignores scale, so 95.0 versus 95.00 counts as equal
                        // and does not replace the price.
                        skuPriceSet = true;
                    }
                }
                // When no SKU had a price, no request is added for the item; its SKU IDs are
                // already in notPushAll, so the caller still marks it.
                if (CollectionUtils.isNotEmpty(skuPrices)) {
                    request.setSkuPrices(skuPrices);
                } else {
                    continue;
                }
            }
            // Items without SKUs send only the item price.
            requestList.add(request);
        }
        // At most one request per item, in input order.
        return requestList;
    }

}
