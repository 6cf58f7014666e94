/*
 * Deletes SKUs on the pop side in chunks and keeps local rows in step with pop's replies.
 * batchDealDelete takes groups of sync records. For each group it splits the records into chunks
 * of POPSyncConstant.POP_LIMIT_COUNT and posts each chunk to "/item/sku-delete" through
 * popClientServiceImpl. It then tags the reply with the chunk's product ids and merchant SKU ids
 * and passes it to dealDeleteResult, which drops the mappings of the SKUs that pop did not reject.
 * queryChannel lists channel codes from the merchant channel service. dealResult marks sync rows
 * as synced or failed from a pop reply.
 */
package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.odts.channel.pop.service.ThirdMpSyncDealManage;
import com.calvatro.odts.common.constants.POPSyncConstant;
import com.calvatro.odts.common.enums.ResultEnum;
import com.calvatro.odts.common.mapper.ThirdMpSyncMapper;
import com.calvatro.odts.common.mapper.ThirdProductMappingMapper;
import com.calvatro.odts.common.model.dto.ThirdMpSyncBaseDTO;
import com.calvatro.odts.order.oms.model.vo.PopVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import ody.soa.SoaSdk;
import ody.soa.merchant.request.ChannelQueryChannelRequest;
import ody.soa.merchant.response.ChannelQueryChannelResponse;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThirdMpSyncDealManageImpl implements ThirdMpSyncDealManage {

    private static final Logger log = LoggerFactory.getLogger(ThirdMpSyncDealManageImpl.class);


    @Autowired
    PopClientServiceImpl popClientServiceImpl;

    @Autowired
    ThirdProductMappingMapper thirdProductMappingMapper;

    @Autowired
    ThirdMpSyncMapper thirdMpSyncMapper;




    /**
     * Each inner list must hold at least one record, because the shop and channel are read from
     * its first element and an empty list throws. The returned list has one reply per chunk: with
     * a limit of 100, a group of 250 records gives three requests of 100, 100 and 50.
     */
    @Override
    public List<PopVO> batchDealDelete(List<List<ThirdMpSyncBaseDTO>> list) {
        List<PopVO>  respList = new ArrayList<>();
        for(List<ThirdMpSyncBaseDTO> thirdMpSyncDTOList:list){
            // 查询出来的记录,平台店铺id相同
            ThirdMpSyncBaseDTO thirdMpSyncDTO = thirdMpSyncDTOList.get(0);
            String platformShopId = thirdMpSyncDTO.getPlatformShopId();
            String merchantShopId = thirdMpSyncDTO.getMerchantShopId();
            String channelCode = thirdMpSyncDTO.getChannelCode();

            // 分批请求
            for(List<ThirdMpSyncBaseDTO> itemSkuList:Lists.partition(thirdMpSyncDTOList,POPSyncConstant.POP_LIMIT_COUNT)){
                // The three lists come from the same chunk in the same order, so index i in each
                // refers to the same record; the index loops in dealDeleteResult and in the sync
                // response builder rely on this pairing.
                List<String> merchantSkuIds = itemSkuList.stream().map(ThirdMpSyncBaseDTO::getMerchantSkuId).collect(Collectors.toList());
                List<String> platformSkuIds = itemSkuList.stream().map(ThirdMpSyncBaseDTO::getPlatformSkuId).collect(Collectors.toList());
                List<String> productIds = itemSkuList.stream().map(ThirdMpSyncBaseDTO::getStoreMpId).collect(Collectors.toList());

                /**
                 * {
                 *     "merchantSkuIds":[
                 *         "string"
                 *     ],
                 *     "merchantShopId":"string",
                 *     "platformSkuIds":[
                 *         "string"
                 *     ],
                 *     "platformShopId":"string"
                 *}
                 */
                JSONObject jsonObject= new JSONObject();
                jsonObject.put("platformShopId",platformShopId);
                jsonObject.put("merchantShopId",merchantShopId);
                jsonObject.put("merchantSkuIds",merchantSkuIds);
                jsonObject.put("platformSkuIds",platformSkuIds);
                // 请求pop
                PopVO exectue = popClientServiceImpl.exectue("/item/sku-delete", jsonObject.toJSONString(), channelCode, merchantShopId);
                // A null reply is replaced by a failure reply with status -1 and code "4000" and
                // no error list, so the chunk still appears in the result and dealDeleteResult
                // deletes nothing for it.
                if(exectue==null){
                    exectue = new PopVO();
                    exectue.setStatus(-1);
                    exectue.setCode("4000");
                    exectue.setMsg("pop返回为空");

                }
                // The ids are attached after the call because pop's error entries name only
                // merchant SKU ids; these lists let later steps turn them back into store product
                // ids.
                exectue.setProductIdList(productIds);
                exectue.setMerchantSkuIds(merchantSkuIds);
                respList.add(exectue);
                // 处理pop结果
                dealDeleteResult(exectue);

            }
        }

        return respList;
    }

    @Override
    public List<String> queryChannel() {
        // Asks the merchant channel service for channels with isDeleted and isAvailable both set
        // to 0, and keeps the codes of those whose channel type is "2".
        ChannelQueryChannelRequest request = new ChannelQueryChannelRequest();
        request.setIsDeleted(0);
        request.setIsAvailable(0);
        Map<String, ChannelQueryChannelResponse> response = SoaSdk.invoke(request);
        List<String> collect = new ArrayList<>();
        for(ChannelQueryChannelResponse channelResponse:response.values()){
            if("2".equals(channelResponse.getChannelType())){
                String channelCode = channelResponse.getChannelCode();
                collect.add(channelCode);
            }
        }
        // "210023" is appended after the filter in every case, so it appears twice if the query
        // also returned it.
        collect.add("210023");
        return collect;
    }

    /**
     * A sku counts as synced when pop's code is the success code, or, when the reply has an error
     * list, when no entry of it names its merchant sku id; its sync row is then marked synced.
     * Every other sku, and all of them when there is no reply, gets one more failure on its row.
     */
    @Override
    public void dealResult(PopVO vo, List<ThirdMpSyncBaseDTO> list) {
        // The reply code is compared as text with the numeric SUCCESS status code.
        boolean success = vo != null && String.valueOf(ResultEnum.SUCCESS.getStatusCode()).equals(vo.getCode());
        boolean partial = vo != null && !CollectionUtils.isEmpty(vo.getErrorList());
        for (ThirdMpSyncBaseDTO dto : list) {
            boolean synced = success;
            // When an error list is present it alone decides, even under the success code: if A is
            // listed and B is not, A gets a failure and B is marked synced.
            if (partial) {
                synced = vo.getErrorList().stream().noneMatch(o -> Objects.equals(dto.getMerchantSkuId(), ((JSONObject) o).getString("merchantSkuId")));
            }
            if (synced) {
                thirdMpSyncMapper.updateSuccess(dto);
            } else {
                thirdMpSyncMapper.singleUpdateFailNum(dto);
            }
        }
    }

    // 处理pop响应结果：成功/部分成功时，删除成功的sku（含错误码为POP_EXIST_NO_ERROR_CODE的sku）的映射关系
    private void dealDeleteResult(PopVO vo){
        // batchDealDelete never passes null here, since it builds a failure reply in place of an
        // empty one.
        if(Objects.nonNull(vo)){
            List<String> items = new ArrayList<>();
            // Without the success code and without an error list, for example the failure reply
            // built for an empty pop answer, no mapping is deleted.
            if(String.valueOf(ResultEnum.SUCCESS.getStatusCode()).equals(vo.getCode()) || !CollectionUtils.isEmpty(vo.getErrorList())){
                // productIdList and merchantSkuIds are walked by the same index; both were built
                // from one chunk and have its size.
                for(int i=0;i<vo.getProductIdList().size();i++){
                    String productId = vo.getProductIdList().get(i);
                    String merchantSkuId = vo.getMerchantSkuIds().get(i);
                    // 判断sku是否成功
                    boolean flag =true;
                    if(CollectionUtils.isNotEmpty(vo.getErrorList())){
                        for(Object o:vo.getErrorList()) {
                            JSONObject jsonObject = (JSONObject) o;
                            // A SKU is kept only when an error entry names it with a code other
                            // than POP_EXIST_NO_ERROR_CODE. If A's only entry carries that code, A
                            // is treated as deleted and its mapping goes, as its comment
                            // describes.
                            if(Objects.equals(merchantSkuId,jsonObject.getString("merchantSkuId")) && !StrUtil.equals(jsonObject.getString("errorCode"),String.valueOf(POPSyncConstant.POP_EXIST_NO_ERROR_CODE))){
                                flag=false;
                                break;
                            }
                        }
                    }
                    if(flag){
                        items.add(productId);
                    }
                }
                // The mapper is called at most once per chunk, and only when at least one product
                // passed.
                if(CollectionUtils.isNotEmpty(items)){
                    thirdProductMappingMapper.deleteMapping(9954,items);
                }

            }
        }


    }

}
