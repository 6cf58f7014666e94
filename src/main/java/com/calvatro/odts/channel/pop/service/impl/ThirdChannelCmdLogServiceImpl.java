/*
 * Serves a paged listing of third-party command logs from ThirdChannelCmdLogMapper and fills in
 * store and channel names from the merchant StoreService. The count query runs first. The page
 * query and the store lookup run only when the count is positive. The total and page count come
 * from that count and the query's limit.
 */
package com.calvatro.odts.channel.pop.service.impl;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.channel.pop.service.ThirdChannelCmdLogService;
import com.calvatro.odts.common.mapper.ThirdChannelCmdLogMapper;
import com.calvatro.odts.common.model.dto.ThirdChannelCmdLogDTO;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.merchant.StoreService;
import ody.soa.merchant.request.StoreQueryBasicInfoPageByRequest;
import ody.soa.merchant.response.StoreQueryStoreBasicInfoPageResponse;
import ody.soa.util.PageResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 *     三方回推指令日志接口实现
 * </p>
 *
 */
@Service
public class ThirdChannelCmdLogServiceImpl implements ThirdChannelCmdLogService {
    private static final Logger log = LoggerFactory.getLogger(ThirdChannelCmdLogServiceImpl.class);

    @Resource
    ThirdChannelCmdLogMapper thirdChannelCmdLogMapper;

    @Resource
    StoreService storeService;

    @Override
    public PageResult<ThirdChannelCmdLogDTO> queryThirdChannelCmdLogPage( ThirdChannelCmdLogDTO query) {
        PageResult<ThirdChannelCmdLogDTO> result = new PageResult<>();
        List<ThirdChannelCmdLogDTO> list = new ArrayList<>();
        int count =  thirdChannelCmdLogMapper.countThirdChannelCmdLog(query);
        if (count > 0) {
            list =  thirdChannelCmdLogMapper.queryThirdChannelCmdLogPage(query);
            if (!CollectionUtils.isEmpty(list)) {
                // Store ids are collected from every row, repeats included, and sent in one
                // lookup.
                List<Long> storeIds = list.stream().map(ThirdChannelCmdLogDTO::getStoreId).collect(Collectors.toList());
                Map<Long, StoreQueryStoreBasicInfoPageResponse> storeOrgInfoMap = queryStoreOrgInfoById(storeIds);
                // A null or empty map, as returned when the store lookup fails, leaves the names
                // unset but still returns the rows; rows whose store id is missing from the map
                // also keep their names unset.
                if (null != storeOrgInfoMap && !storeOrgInfoMap.isEmpty()) {
                    list.stream().forEach(v -> {
                        if (storeOrgInfoMap.containsKey(v.getStoreId())) {
                            v.setStoreName(storeOrgInfoMap.get(v.getStoreId()).getStoreName());
                            v.setChannelName(storeOrgInfoMap.get(v.getStoreId()).getChannelName());
                        }
                    });
                }
            }
        }
        result.setData(list);
        result.setTotal(count);
        // Ceiling division for the page count, which expects a positive limit: count 25 with limit
        // 10 gives (25 + 9) / 10 = 3, and count 0 gives 0 pages.
        result.setTotalPages((count + query.getLimit() - 1) / query.getLimit());
        return result;
    }
    /**
     * 根据门店id查询门店基础信息，按门店id分组返回
     */
    Map<Long, StoreQueryStoreBasicInfoPageResponse> queryStoreOrgInfoById(List<Long> storeIds) {
        // Requests page 1 with size 100, so one call brings back at most 100 store records.
        // Returns null unless the call succeeded and its page holds data; when the response
        // repeats a store id, the later record is kept.
        InputDTO<StoreQueryBasicInfoPageByRequest> inputDTO = new InputDTO<StoreQueryBasicInfoPageByRequest>();
        StoreQueryBasicInfoPageByRequest storeQueryBasicInfoPageByRequest = new StoreQueryBasicInfoPageByRequest();
        storeQueryBasicInfoPageByRequest.setStoreIds(storeIds);
        storeQueryBasicInfoPageByRequest.setPageNum(1);
        storeQueryBasicInfoPageByRequest.setPageSize(100);
        inputDTO.setData(storeQueryBasicInfoPageByRequest);
        log.info("获取" + JSONUtil.toJsonStr(storeIds) + "药店基础信息入参 :" + JSON.toJSONString(inputDTO));
        OutputDTO<PageResponse<StoreQueryStoreBasicInfoPageResponse>> responseOutputDTO = storeService.queryStoreBasicInfoPageByParams(inputDTO);
        log.info("获取" + JSONUtil.toJsonStr(storeIds) + "药店基础信息出参 :" + JSON.toJSONString(responseOutputDTO));
        if (responseOutputDTO != null && responseOutputDTO.isServiceSucceed()
                && responseOutputDTO.getData() != null && !CollectionUtils.isEmpty(responseOutputDTO.getData().getData())) {
            return responseOutputDTO.getData().getData().stream().collect(Collectors.toMap(StoreQueryStoreBasicInfoPageResponse::getStoreId, Function.identity(), (a, b) -> b));
        }
        return null;
    }
}
