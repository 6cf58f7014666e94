/*
 * Pushes JD SKU prices for items whose price has not yet been pushed, and records the outcome on
 * each item. For every JD auth config that has an access token, the job loads a batch of unpushed
 * items and asks JdPriceManage to build per-item update requests. It sends each request through
 * JdChannelManage. It then sets a status and error remark on each item's VO. Items whose SKUs
 * could not be priced are reported through the notPushAll map that assembleData fills in. Each
 * batch ends with one write back of just the two price-push fields.
 */
package com.calvatro.odts.third.jd.job;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jd.open.api.sdk.request.ware.PriceWriteUpdateSkuJdPriceRequest;
import com.jd.open.api.sdk.response.ware.PriceWriteUpdateSkuJdPriceResponse;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.third.jd.service.JdChannelManage;
import com.calvatro.odts.third.jd.service.JdPriceManage;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.util.BeanUtils;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler("jdSyncPriceJob")
@Service
public class JdSyncPriceJob extends XxlJobHandler<String> {

    /**
     * Upper limit on items fetched for each auth config in one run; it is passed as the batch size
     * to listUnPushItemsByParam.
     */
    private final static Integer DEFAULT_SIZE = 1000;

    @Autowired
    private JdChannelManage jdChannelManage;
    @Autowired
    private CommonService commonService;

    @Autowired
    private JdPriceManage jdPriceManage;

    /**
     * Runs the whole sync. Configs are processed one after another, and each config's batch is
     * saved before the next one starts.
     */
    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        List<AuthConfigPO> authConfigs = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.JD.getChannelCode()));
        // Configs without an access token are dropped; if none remain, the run logs and ends
        // without writing anything.
        authConfigs = authConfigs.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(authConfigs)) {
            logger.info("京东授权信息为空，推送任务终止");
            return;
        }

        for (AuthConfigPO authConfig : authConfigs) {
            // An empty batch skips this config entirely, so no update call is made for it.
            List<ChannelItemVO> channelItemList = jdPriceManage.listUnPushItemsByParam(authConfig, DEFAULT_SIZE, "priceAutoPushStatus");
            if (CollectionUtils.isEmpty(channelItemList)) {
                continue;
            }
            Map<String, List<String>> notPushAll = Maps.newHashMap();
            // assembleData returns requests grouped by item id and, as a side effect, fills the
            // fresh notPushAll map with item id to the SKU ids it could not price.
            Map<String, List<PriceWriteUpdateSkuJdPriceRequest>> requestMap = jdPriceManage.assembleData(channelItemList, notPushAll);
            // Collectors.toMap throws IllegalStateException if two items share an item id. The
            // values are the same VO objects held in channelItemList, so the setters below change
            // what is saved at the end.
            Map<String, ChannelItemVO> channelItemMap = channelItemList.stream().collect(Collectors.toMap(ChannelItemVO::getItemId, Function.identity()));
            for (Map.Entry<String, List<String>> entry : notPushAll.entrySet()) {
                String itemId = entry.getKey();
                List<String> skuIds = entry.getValue();
                ChannelItemVO channelItemVo = channelItemMap.get(itemId);
                if (CollectionUtils.isNotEmpty(skuIds)) {
                    // For example, SKUs "11" and "12" give the remark "11, 12" followed by the
                    // fixed unmatched/no-price failure text.
                    channelItemVo.setPricePushErrorRemark(StringUtils.join(skuIds, ", ") + "未匹配商品/无法获取商品价格，推送失败");
                } else {
                    channelItemVo.setPricePushErrorRemark("无法获取商品价格，推送失败");
                }
                // Unpriceable items go back to the default status rather than the failure status.
                channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            }

            if (MapUtils.isNotEmpty(requestMap)) {
                Map<String, Integer> itemCountMap = Maps.newHashMap();
                // Each item starts at its channel SKU count. Each successful push takes one off,
                // and only an exact zero marks the item OK. For example, with 3 SKUs and 3
                // requests all succeeding the count is 0, giving OK. With 2 successes and 1
                // failure it stays at 1, giving FAIL.
                channelItemList.forEach(item -> itemCountMap.put(item.getItemId(), item.getChannelSkus().size()));
                for (Map.Entry<String, List<PriceWriteUpdateSkuJdPriceRequest>> entry : requestMap.entrySet()) {
                    ChannelItemVO channelItemVo = channelItemMap.get(entry.getKey());
                    // Holds only the last failure among this item's requests. A null response
                    // gives fixed text, and an unsuccessful response gives its message.
                    String errorMessage = "";
                    for (PriceWriteUpdateSkuJdPriceRequest request : entry.getValue()) {
                        PriceWriteUpdateSkuJdPriceResponse rsp = jdChannelManage.updateSkuPrice(authConfig, request);
                        boolean success = (rsp != null && rsp.getSuccess());
                        // Items listed in notPushAll are never decremented, so they reach zero
                        // only when their SKU count started at zero.
                        if (!notPushAll.keySet().contains(String.valueOf(entry.getKey())) && success) {
                            itemCountMap.put(entry.getKey(), itemCountMap.get(entry.getKey()) - 1);
                        }
                        if (rsp == null) {
                            errorMessage = "推送价格失败";
                        } else if (rsp != null && !rsp.getSuccess()) {
                            errorMessage = rsp.getMsg();
                        }
                    }

                    // When the count is above zero and no request failed, neither branch runs, and
                    // the status and remark set earlier stay unchanged.
                    if (itemCountMap.get(entry.getKey()) == 0) {
                        channelItemVo.setPricePushErrorRemark(null);
                        channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
                    } else if (StringUtils.isNotEmpty(errorMessage)) {
                        channelItemVo.setPricePushErrorRemark(errorMessage);
                        channelItemVo.setPriceAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
                    }
                }
            }

            // Every fetched item is written by id, whether changed or not, after being copied to
            // ChannelItemPO. Only the price status and price remark fields are updated.
            jdPriceManage.updateChannelItemByIdWithFields(BeanUtils.copyList(Lists.newArrayList(channelItemMap.values()), ChannelItemPO.class), "priceAutoPushStatus", "pricePushErrorRemark");
        }
    }

    /**
     * The job parameter is handed through as the raw string, with no parsing.
     */
    @Override
    protected String parseParam(String param) {
        return param;
    }
}
