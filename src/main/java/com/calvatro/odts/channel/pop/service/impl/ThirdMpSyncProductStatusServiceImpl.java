/*
 * Pushes product changes for successfully synced rows to pop, one method each for delete,
 * can-sale, price and stock. syncDelete queries with the channels from queryChannel and hands
 * platform-shop groups to batchDealDelete, which sends the requests and removes mappings. The
 * three update methods share param to build the mapper filter and push to batch, send and record
 * results through dealResult. A null channel list falls back to queryChannel, and a null fail
 * count falls back to POPSyncConstant.FAIL_NUM.
 */
package com.calvatro.odts.channel.pop.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.odts.channel.pop.service.ThirdMpSyncDealManage;
import com.calvatro.odts.channel.pop.service.ThirdMpSyncProductStatusService;
import com.calvatro.odts.common.constants.POPSyncConstant;
import com.calvatro.odts.common.mapper.ThirdMpSyncMapper;
import com.calvatro.odts.common.model.dto.ThirdMpSyncBaseDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncParamDTO;
import com.calvatro.odts.common.model.po.ThirdMpSync;
import com.calvatro.odts.order.oms.model.vo.PopVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThirdMpSyncProductStatusServiceImpl implements ThirdMpSyncProductStatusService
{

    @Autowired
    private ThirdMpSyncMapper thirdMpSyncMapper;

    @Autowired
    private ThirdMpSyncDealManage thirdMpSyncDealManage;

    @Autowired
    private PopClientServiceImpl popClientServiceImpl;


    /**
     * Finds successfully synced records for the given products on the channels from queryChannel,
     * groups them by platform shop and sends each group to batchDealDelete. Returns an empty list
     * when nothing matches.
     */
    @Override
    public List<PopVO> syncDelete(List<Long> productIdList) {
        List<PopVO>  respList = new ArrayList<>();
        ThirdMpSyncParamDTO thirdMpSyncParamDTO = new ThirdMpSyncParamDTO();
        thirdMpSyncParamDTO.setIsSyncProduct(ThirdMpSync.THIRD_MP_SYNC_STATUS_SUCCESS);
        // Unlike the update methods, delete takes no channel list from the caller and always
        // queries by the channel list from queryChannel.
        thirdMpSyncParamDTO.setChannelCodes(thirdMpSyncDealManage.queryChannel());
        thirdMpSyncParamDTO.setProductIdList(productIdList);
        // 批量查询已同步成功、待删除的商品列表
        List<ThirdMpSyncBaseDTO> readySyncList = thirdMpSyncMapper.batchSelectThirdMpDelete(thirdMpSyncParamDTO);
        // 按平台店铺分组
        List<List<ThirdMpSyncBaseDTO>> collect = new ArrayList<>(readySyncList.stream().collect(Collectors.groupingBy(ThirdMpSyncBaseDTO::getPlatformShopId)).values());
        // 请求pop
        if(CollectionUtils.isEmpty(collect)){
           // The empty list goes back without any pop call.
           return respList;
        }
        // groupingBy creates a group only for a key that occurs, so every group has at least one
        // record, which batchDealDelete relies on. A record with a null platform shop id makes
        // groupingBy throw a NullPointerException.
        respList.addAll(thirdMpSyncDealManage.batchDealDelete(collect));
        return respList;
    }

    /**
     * Rows whose can-sale flag is 1 go to pop's online command, the others to its offline command.
     */
    @Override
    public List<PopVO> syncCanSale(String productIds, List<String> channelCodes, Integer isAll, Integer failNum) {
        return push(thirdMpSyncMapper.batchSelectThirdMpCanSale(param(productIds, channelCodes, isAll, failNum)),
                item -> Objects.equals(item.getCanSale(), 1) ? POPSyncConstant.POP_CAN_SALE_ONLINE_BATCH_UPDATE_CMD : POPSyncConstant.POP_CAN_SALE_OFFLINE_BATCH_UPDATE_CMD);
    }

    /**
     * Every row maps to the same price command, so push groups price rows only by channel and
     * platform shop.
     */
    @Override
    public List<PopVO> syncPrice(String productIds, List<String> channelCodes, Integer isAll, Integer failNum) {
        return push(thirdMpSyncMapper.batchSelectThirdMpPrice(param(productIds, channelCodes, isAll, failNum)),
                item -> POPSyncConstant.POP_PRICE_BATCH_UPDATE_CMD);
    }

    /**
     * As with price, every row maps to one stock command.
     */
    @Override
    public List<PopVO> syncStock(String productIds, List<String> channelCodes, Integer isAll, Integer failNum) {
        return push(thirdMpSyncMapper.batchSelectThirdMpStock(param(productIds, channelCodes, isAll, failNum)),
                item -> POPSyncConstant.POP_STOCK_BATCH_UPDATE_CMD);
    }

    /**
     * Builds the filter shared by the can-sale, price and stock queries, always restricted to
     * successfully synced rows.
     */
    private ThirdMpSyncParamDTO param(String productIds, List<String> channelCodes, Integer isAll, Integer failNum) {
        ThirdMpSyncParamDTO thirdMpSyncParamDTO = new ThirdMpSyncParamDTO();
        thirdMpSyncParamDTO.setIsSyncProduct(ThirdMpSync.THIRD_MP_SYNC_STATUS_SUCCESS);
        // Only null triggers the fallback; an empty list is passed through as given.
        thirdMpSyncParamDTO.setChannelCodes(channelCodes != null ? channelCodes : thirdMpSyncDealManage.queryChannel());
        if (StringUtils.isNotBlank(productIds)) {
            // Example: " 12, 34" splits to " 12" and " 34", which trim to 12 and 34. A trailing
            // comma is dropped by split, but an empty piece as in "12,,34" or a non-number makes
            // Long.valueOf throw NumberFormatException.
            thirdMpSyncParamDTO.setProductIdList(Arrays.stream(productIds.split(",")).map(String::trim).map(Long::valueOf).collect(Collectors.toList()));
        }
        thirdMpSyncParamDTO.setIsAll(isAll);
        thirdMpSyncParamDTO.setFailNum(failNum != null ? failNum : POPSyncConstant.FAIL_NUM);
        return thirdMpSyncParamDTO;
    }

    /**
     * Sends the rows to pop by channel, platform shop and command, at most POP_BASE_LIMIT_COUNT skus a
     * request, and records each reply on the rows sent with it.
     */
    private <T extends ThirdMpSyncBaseDTO> List<PopVO> push(List<T> readySyncList, Function<T, String> cmdOf) {
        // Holds one entry per request; order follows the iteration of the groupingBy map, not the
        // input order.
        List<PopVO> respList = new ArrayList<>();
        // 按渠道、平台店铺、pop命令分组
        for (List<T> group : readySyncList.stream().collect(Collectors.groupingBy(item -> item.getChannelCode() + "|" + item.getPlatformShopId() + "|" + cmdOf.apply(item))).values()) {
            // The first row supplies shop ids, channel and command for every batch of its group.
            T first = group.get(0);
            // With a limit of n, a group of 2n+1 rows gives three requests, the last carrying one
            // row.
            for (List<T> itemSkuList : Lists.partition(group, POPSyncConstant.POP_BASE_LIMIT_COUNT)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("platformShopId", first.getPlatformShopId());
                jsonObject.put("merchantShopId", first.getMerchantShopId());
                // The DTO rows themselves are serialized as the sku list, so their fields decide
                // the request body.
                jsonObject.put("skuInfoList", itemSkuList);
                // 请求pop
                PopVO exectue = popClientServiceImpl.exectue(cmdOf.apply(first), jsonObject.toJSONString(), first.getChannelCode(), first.getMerchantShopId());
                // The substitute reply has code "4000" and no error list, so dealResult counts a
                // failure on every row of the batch.
                if (exectue == null) {
                    exectue = new PopVO();
                    exectue.setStatus(-1);
                    exectue.setCode("4000");
                    exectue.setMsg("pop返回为空");
                }
                // Product ids and merchant sku ids are set in batch order, so index i in both
                // refers to the same row.
                exectue.setProductIdList(itemSkuList.stream().map(ThirdMpSyncBaseDTO::getStoreMpId).collect(Collectors.toList()));
                exectue.setMerchantSkuIds(itemSkuList.stream().map(ThirdMpSyncBaseDTO::getMerchantSkuId).collect(Collectors.toList()));
                respList.add(exectue);
                // 处理pop结果
                thirdMpSyncDealManage.dealResult(exectue, new ArrayList<>(itemSkuList));
            }
        }
        return respList;
    }
}
