/*
 * Pushes Tmall stock quantities for channel items whose stock has not been pushed yet, for each
 * authorized store that has a non-empty access token. For each config it loads up to
 * jobParam.getMaxNum() pending items. TmallStockManage builds quantity-update requests and reports
 * the items it cannot push. Each request is sent through TmallHttpService, and the outcome is
 * recorded in the items' stockAutoPushStatus and stockPushErrorRemark. Those two fields are
 * written back in one update per config.
 */
package com.calvatro.odts.third.tmall.job;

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
import com.calvatro.odts.third.tmall.service.TmallStockManage;
import com.calvatro.odts.third.tmall.support.TmallHttpService;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.calvatro.util.BeanUtils;
import com.taobao.api.request.TmallItemQuantityUpdateRequest;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@JobHandler("tmallNormalSyncStockJob")
@Service
public class TmallNormalSyncStockJob extends XxlJobHandler<XXLJobUtil.JobParam>{


    @Autowired
    private TmallStockManage tmallStockManage;
    @Autowired
    private TmallHttpService tmallHttpService;
    @Autowired
    private CommonService commonService;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, XXLJobUtil.JobParam jobParam, int modTotal, int modIndex) throws Exception {
        List<AuthConfigPO> authConfigs = commonService.getAuthConfigByChannelCodes(ImmutableList.of(OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode()));
        authConfigs = authConfigs.stream().filter(item -> StringUtils.isNotEmpty(item.getAccessToken())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(authConfigs)) {
            logger.info("天猫授权信息为空，推送任务终止");
            return;
        }

        for(AuthConfigPO authConfig : authConfigs) {
            // The field name passed here is the same status field this job later writes back.
            List<ChannelItemVO> channelItemList = tmallStockManage.listUnPushItemsByParam(authConfig, jobParam.getMaxNum(), "stockAutoPushStatus");
            if (CollectionUtils.isEmpty(channelItemList)) {
                continue;
            }

            // assembleData fills this map with item IDs that cannot be pushed, each mapped to its
            // SKU IDs; an empty list means the item's stock as a whole could not be read.
            Map<String, List<String>> notPushAll = Maps.newHashMap();
            List<TmallItemQuantityUpdateRequest> requests = tmallStockManage.assembleData(authConfig, channelItemList, notPushAll);
            // Items are keyed by itemId; Collectors.toMap throws IllegalStateException if two
            // loaded items share the same itemId.
            Map<String, ChannelItemVO> channelItemMap = channelItemList.stream().collect(Collectors.toMap(ChannelItemVO::getItemId, Function.identity()));

            // Items that cannot be pushed go back to the default status with a remark; for
            // example, SKUs [a, b] give the text "a, b" followed by the failure message.
            for(Map.Entry<String,List<String>> entry : notPushAll.entrySet()){
                String itemId = entry.getKey();
                List<String> skuIds = entry.getValue();
                ChannelItemVO channelItemVo = channelItemMap.get(itemId);
                if(CollectionUtils.isNotEmpty(skuIds)){
                    channelItemVo.setStockPushErrorRemark(StringUtils.join(skuIds,", ")  +"未匹配商品/无法获取商品库存，推送失败");
                }else{
                    channelItemVo.setStockPushErrorRemark("无法获取商品库存，推送失败");
                }
                channelItemVo.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_DEFAULT);
            }

            if (CollectionUtils.isNotEmpty(requests)) {
                for(TmallItemQuantityUpdateRequest request : requests){
                    String response = tmallHttpService.updateQuantity(authConfig,request);
                    ChannelItemVO channelItemVo = channelItemMap.get(request.getItemId().toString());
                    //成功
                    if (response != null && response.contains("tmall_item_quantity_update_response") && !notPushAll.keySet().contains(request.getItemId().toString())) {
                        channelItemVo.setStockPushErrorRemark(null);
                        channelItemVo.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_OK);
                    }
                    //天猫接口连接失败
                    if(response == null){
                        channelItemVo.setStockPushErrorRemark("推送失败");
                        channelItemVo.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
                        continue;
                    }
                    //失败
                    if( response != null && !response.contains("tmall_item_quantity_update_response")) {
                        channelItemVo.setStockPushErrorRemark(response);
                        channelItemVo.setStockAutoPushStatus(ProductConstant.PUSH_STATUS_FAIL);
                    }
                }
            }


            // Every loaded item is written back, including items with no request, but only the two
            // push fields are updated.
            tmallStockManage.updateChannelItemByIdWithFields(BeanUtils.copyList(Lists.newArrayList(channelItemMap.values()),ChannelItemPO.class),"stockAutoPushStatus","stockPushErrorRemark");
        }
    }


    @Override
    protected XXLJobUtil.JobParam parseParam(String param) {
        return XXLJobUtil.parseParams(param);
    }

}
