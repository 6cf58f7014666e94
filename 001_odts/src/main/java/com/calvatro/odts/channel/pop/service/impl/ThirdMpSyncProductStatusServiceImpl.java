package com.calvatro.odts.channel.pop.service.impl;

import com.calvatro.odts.channel.pop.service.ThirdMpSyncDealManage;
import com.calvatro.odts.channel.pop.service.ThirdMpSyncProductStatusService;
import com.calvatro.odts.common.mapper.ThirdMpSyncMapper;
import com.calvatro.odts.common.model.dto.ThirdMpSyncBaseDTO;
import com.calvatro.odts.common.model.dto.ThirdMpSyncParamDTO;
import com.calvatro.odts.common.model.po.ThirdMpSync;
import com.calvatro.odts.order.oms.model.vo.PopVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThirdMpSyncProductStatusServiceImpl implements ThirdMpSyncProductStatusService
{

    @Autowired
    private ThirdMpSyncMapper thirdMpSyncMapper;

    @Autowired
    private ThirdMpSyncDealManage thirdMpSyncDealManage;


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
        thirdMpSyncParamDTO.setChannelCodes(thirdMpSyncDealManage.queryChannel());
        thirdMpSyncParamDTO.setProductIdList(productIdList);
        // 批量查询已同步成功、待删除的商品列表
        List<ThirdMpSyncBaseDTO> readySyncList = thirdMpSyncMapper.batchSelectThirdMpDelete(thirdMpSyncParamDTO);
        // 按平台店铺分组
        List<List<ThirdMpSyncBaseDTO>> collect = new ArrayList<>(readySyncList.stream().collect(Collectors.groupingBy(ThirdMpSyncBaseDTO::getPlatformShopId)).values());
        // 请求pop
        if(CollectionUtils.isEmpty(collect)){
           return respList;
        }
        // groupingBy creates a group only for a key that occurs, so every group has at least one
        // record, which batchDealDelete relies on. A record with a null platform shop id makes
        // groupingBy throw a NullPointerException.
        respList.addAll(thirdMpSyncDealManage.batchDealDelete(collect));
        return respList;
    }
}
