/*
 * Answers two paged lookups over store authorisations, each counting first and fetching rows only
 * when the count is positive. The store mapping query runs only when at least one ISV merchant id
 * is given. The application authorisation query first clamps the paging values and fills in the
 * company id. It then fetches the rows and attaches to each one the channel merchant id found by a
 * second, batched lookup keyed on the application authorisation id.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.odts.common.mapper.MerchantAuthMapper;
import com.calvatro.odts.common.mapper.StoreAuthMappingMapper;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.ChannelMerchantPo;
import com.calvatro.odts.common.model.vo.ChannelMerchantVo;
import com.calvatro.odts.common.model.vo.StoreAuthMapping;
import com.calvatro.odts.common.service.StoreAuthMappingManage;
import com.calvatro.page.PageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 门店授权类
 */
@Service
public class StoreAuthMappingManageImpl implements StoreAuthMappingManage {


    @Autowired
    private StoreAuthMappingMapper storeAuthMappingMapper;

    @Autowired
    private MerchantAuthMapper merchantAuthMapper;

    @Override
    public PageResult<StoreAuthMapping> queryStoreAuthMapping(StoreAuthMapping orgEmpowerMapping) {
        PageResult<StoreAuthMapping> result = new PageResult<>();
        int count = 0;
        List<StoreAuthMapping> list = new ArrayList<StoreAuthMapping>();
        // An empty or null ISV merchant id list skips both queries and returns total 0 with an
        // empty list.
        if (null != orgEmpowerMapping.getIsvMerchantIds() && orgEmpowerMapping.getIsvMerchantIds().size() > 0) {
            count = storeAuthMappingMapper.queryStoreAuthMappingCount(orgEmpowerMapping);
            // The list query runs only after a positive count, which saves a query when nothing
            // matches.
            if (count > 0) {
                list = storeAuthMappingMapper.queryStoreAuthMappingList(orgEmpowerMapping);
            }
        }

        result.setTotal(count);
        result.setListObj(list);
        return result;
    }

    @Override
    public PageResult<StoreApplicationAuthOutDTO> queryStoreApplicationAuthList(StoreApplicationAuthInDTO storeApplicationAuthInDTO) throws Exception {
        PageResult<StoreApplicationAuthOutDTO> result = new PageResult<>();
        // Page size 0 becomes 10 and anything above 500 is capped to 500, so a request for 800
        // rows gets 500; negative sizes pass through unchanged.
        if (storeApplicationAuthInDTO.getItemsPerPage() == 0) {
            storeApplicationAuthInDTO.setItemsPerPage(10);
        } else if (storeApplicationAuthInDTO.getItemsPerPage() > 500) {
            storeApplicationAuthInDTO.setItemsPerPage(500);
        }
        // Page 0 is read as the first page.
        if (storeApplicationAuthInDTO.getCurrentPage() == 0) {
            storeApplicationAuthInDTO.setCurrentPage(1);
        }

        // The company id from the request context wins, and the request's ISV company id is used
        // only when the context has none.
        storeApplicationAuthInDTO.setCompanyId(null == SystemContext.getCompanyId() ? storeApplicationAuthInDTO.getIsvCompanyId() : SystemContext.getCompanyId());
        int count = storeAuthMappingMapper.queryStoreApplicationAuthCount(storeApplicationAuthInDTO);
        result.setTotal(count);
        // When the count is 0, the list query and the merchant lookup are skipped and listObj is
        // never set on the result.
        if (count > 0) {
            List<StoreApplicationAuthOutDTO> list = storeAuthMappingMapper.queryStoreApplicationAuthList(storeApplicationAuthInDTO);
            //匹配该应用授权下的三方店铺id
            setThirdMerchantInfo(list);
            result.setListObj(list);
        }
        return result;
    }

    /**
     * Collects the distinct authorisation ids, loads their channel merchants with one query, and
     * copies each merchant id as a string onto every row sharing that authorisation id.
     */
    private void setThirdMerchantInfo(List<StoreApplicationAuthOutDTO> list) {
        ChannelMerchantVo channelMerchantVo=new ChannelMerchantVo();
        Set<Long>  applicationAuthIds=new HashSet<>();
        for (StoreApplicationAuthOutDTO storeApplicationAuthOutDTO : list) {
            applicationAuthIds.add(storeApplicationAuthOutDTO.getApplicationAuthId());
        }
        // The outer list holds rows here because the caller calls this only after a positive
        // count. The size check still guards against issuing a query for an empty id list.
        if(applicationAuthIds.size()>0){
            channelMerchantVo.setApplicationAuthIds(new ArrayList<>(applicationAuthIds));
            List<ChannelMerchantPo> thirdMerchantInfo=merchantAuthMapper.queryChannelMerchantInfoList(channelMerchantVo);
            if(thirdMerchantInfo.size()>0){
                Map<Long,ChannelMerchantPo> merchantMap=new HashMap<>();
                for (ChannelMerchantPo channelMerchantPo : thirdMerchantInfo) {
                    // When two merchant records share an authorisation id, the later one
                    // overwrites the earlier in the map.
                    merchantMap.put(channelMerchantPo.getApplicationAuthId(),channelMerchantPo);
                }
                for (StoreApplicationAuthOutDTO storeApplicationAuthOutDTO : list) {
                    // Rows whose authorisation id has no merchant record keep their existing
                    // thirdMerchantId.
                    if(merchantMap.containsKey(storeApplicationAuthOutDTO.getApplicationAuthId())){
                        storeApplicationAuthOutDTO.setThirdMerchantId(merchantMap.get(storeApplicationAuthOutDTO.getApplicationAuthId()).getChannelMerchantId().toString());
                    }
                }
            }
        }
    }


}
