/*
 * Pushes stock quantities for not-yet-pushed Taobao channel items on a schedule, once per company.
 * For each Taobao auth config that has an access token, it loads unpushed items through
 * TaobaoStockManage and builds quantity update requests. The same assembleData call collects the
 * items it could not build a request for, and those items get an error remark. Each request is
 * then sent through TmallHttpService, and the item is marked OK or FAIL from the response text.
 * Finally only the status and remark fields of every loaded item are written back.
 */
package com.calvatro.odts.third.taobao.job;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.odts.common.constants.ProductConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;
import com.calvatro.odts.common.model.vo.ChannelItemVO;
import com.calvatro.odts.common.service.CommonService;
import com.calvatro.odts.common.util.XXLJobUtil;
import com.calvatro.odts.third.taobao.service.TaobaoStockManage;
import com.calvatro.odts.third.tmall.support.TmallHttpService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.util.BeanUtils;
import com.taobao.api.request.ItemQuantityUpdateRequest;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 同步商品库存到淘宝
 */
@JobHandler("taobaoNormalSyncStockJob")
@Service
public class TaobaoNormalSyncStockJob extends XxlJobHandler<XXLJobUtil.JobParam> {

    @Autowired
    private TaobaoStockManage taobaoStockManage;

    @Autowired
    private TmallHttpService tmallHttpService;
    @Autowired
    private CommonService commonService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam,
                                        int modTotal, int modIndex) throws Exception {
        List<AuthConfigPO> authConfigs = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.TAO_BAO.getChannelCode()));

        // Configs without an access token are dropped first, so when none remain the job only logs
        // and returns.
        authConfigs = authConfigs.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(authConfigs)) {
            logger.info("淘宝授权信息为空，推送任务终止");
            return;
        }

        for (AuthConfigPO authConfig : authConfigs) {
            List<ChannelItemVO> channelItemList = taobaoStockManage.listUnPushItemsByParam(authConfig, jobParam.getMaxNum(),
                    "stockAutoPushStatus");

            if (CollectionUtils.isEmpty(channelItemList)) {
                continue;
            }

            // assembleData fills this map, keyed by item id, with the SKU ids it could not match;
            // an empty list is treated as a whole-item stock failure.
            Map<String, List<String>> notPushAll = Maps.newHashMap();
            List<ItemQuantityUpdateRequest> requests = taobaoStockManage.assembleData(authConfig, channelItemList, notPushAll);

            // toMap throws IllegalStateException if two loaded items share an item id; the map is
            // the lookup used for both the unmatched pass and the response pass.
            Map<String, ChannelItemVO> channelItemMap = channelItemList.stream().collect(Collectors.toMap(ChannelItemVO::getItemId, Function.identity()));
            for (Map.Entry<String, List<String>> entry : notPushAll.entrySet()) {
                String itemId = entry.getKey();
                List<String> skuIds = entry.getValue();
                // There is no null check, so every key put into notPushAll must be an item id from
                // channelItemList.
                ChannelItemVO channelItemVo = channelItemMap.get(itemId);
                if (CollectionUtils.isNotEmpty(skuIds)) {
                    channelItemVo.setStockPushErrorRemark(StringUtils.join(skuIds, ", ") + "未匹配商品/无法获取商品库存，推送失败");
                } else {
                    channelItemVo.setStockPushErrorRemark("无法获取商品库存，推送失败");
                }
                // Unmatched items go back to the default status rather than PUSH_STATUS_FAIL,
                // which is kept for send errors below.
                channelItemVo.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            }
            if (CollectionUtils.isNotEmpty(requests)) {
                for (ItemQuantityUpdateRequest request : requests) {
                    String response = tmallHttpService.updateQuantity(authConfig, request);
                    ChannelItemVO channelItemVo = channelItemMap.get(request.getNumIid().toString());
                    // A request counts as a success only if the reply contains the response marker
                    // and the item is not in notPushAll. For example, an item with one unmatched
                    // SKU keeps its error remark and default status even if its other request
                    // succeeds.
                    if (response != null && response.contains("item_quantity_update_response") && !notPushAll.keySet().contains(request.getNumIid().toString())) {
                        channelItemVo.setStockPushErrorRemark(null);
                        channelItemVo.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
                    }
                    // A null reply means nothing came back, so a generic remark is stored;
                    // continue skips the marker check below.
                    if (response == null) {
                        channelItemVo.setStockPushErrorRemark("推送失败");
                        channelItemVo.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
                        continue;
                    }
                    // Any other non-null reply without the marker is stored verbatim as the
                    // remark. When an item has several requests, the last one processed decides
                    // its final state.
                    if (response != null && !response.contains("item_quantity_update_response")) {
                        channelItemVo.setStockPushErrorRemark(response);
                        channelItemVo.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
                    }
                }
            }


            // Every loaded item is written back, including items no request touched, but only the
            // two named fields are updated.
            taobaoStockManage.updateChannelItemByIdWithFields(BeanUtils.copyList(Lists.newArrayList(channelItemMap.values()), ChannelItemPO.class),
                    "stockAutoPushStatus", "stockPushErrorRemark");
        }
    }

    @Override
    protected XXLJobUtil.JobParam parseParam(String param) {
        // Converts the raw job string into a JobParam, whose getMaxNum caps how many items are
        // loaded per config.
        return XXLJobUtil.parseParams(param);
    }
}
