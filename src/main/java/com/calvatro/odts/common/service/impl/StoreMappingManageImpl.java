/*
 * Manages mappings between third-channel stores and application authorizations: listing, batch
 * saving, a forced save that also creates or renames channel store records, paged authorization
 * queries, and store info lookup by order flag. Both save paths first reject inserts whose
 * third-channel store ids already hold an authorization for the same company and application. They
 * then delete before they insert. The class keeps no state apart from its injected mapper and
 * services.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.center.CenterMerchantService;
import com.calvatro.odts.common.mapper.StoreMappingMapper;
import com.calvatro.odts.common.model.dto.queryStore.response.StoreQueryStoreOrgInfoResponse;
import com.calvatro.odts.common.model.po.ChannelStorePO;
import com.calvatro.odts.common.model.po.CheckAuthRepeatPO;
import com.calvatro.odts.common.model.po.StoreAuthMappingPO;
import com.calvatro.odts.common.model.vo.StoreMappingVo;
import com.calvatro.odts.common.service.ChannelStoreManage;
import com.calvatro.odts.common.service.StoreMappingManage;
import com.calvatro.odts.common.util.StringUtils;
import com.calvatro.odts.exception.BusinessException;
import com.calvatro.page.PageResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import ody.soa.merchant.response.StoreBasicInfoCacheResponse;
import ody.soa.merchant.response.StoreQueryStoreOrgInfoByOrderFlagResponse;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;

@Service
@RefreshScope
public class StoreMappingManageImpl implements StoreMappingManage {
    private static final Logger log = LoggerFactory.getLogger(StoreMappingManageImpl.class);
    @Autowired
    private StoreMappingMapper storeMappingMapper;
    @Autowired
    private ChannelStoreManage channelStoreManage;
    @Resource
    private CenterMerchantService centerMerchantService;

    @Override
    public List<StoreMappingVo> listStoreMappingList(StoreMappingVo record) {
        // A null record is a business error with code 140022.
        if(record == null){
            throw OdyExceptionFactory.businessException("140022");
        }
        // A null or empty store id list returns an empty list without running a query.
        if(record.getIsvChannelStoreIdList() == null || record.getIsvChannelStoreIdList().isEmpty()) {
            return Collections.emptyList();
        }
        return storeMappingMapper.listStoreMappingList(record);
    }

    @Override
    public void batchInsert(List<StoreMappingVo> record) {
        storeMappingMapper.batchInsert(record);
    }

    @Override
    public void saveOrUpdate(StoreMappingVo record) throws BusinessException {
        // The check runs before any delete, so a rejected request leaves the stored mappings
        // unchanged.
        checkAuthRepeat(record.getInsertList());
        if(record.getDeleteList() != null && !record.getDeleteList().isEmpty()) {
            storeMappingMapper.batchDelete(record.getDeleteList());
        }
        if(record.getInsertList() != null && !record.getInsertList().isEmpty()) {
            storeMappingMapper.batchInsert(record.getInsertList());
        }
    }



    @Override
    public void forceSaveOrUpdate(StoreMappingVo storeMappingVo) throws BusinessException {

        checkAuthRepeat(storeMappingVo.getInsertList());

        List<StoreMappingVo> deleteList = storeMappingVo.getDeleteList();
        if (!CollectionUtils.isEmpty(deleteList)) {
            storeMappingMapper.batchDelete(deleteList);
        }

        List<StoreMappingVo> insertList = storeMappingVo.getInsertList();
        if (!CollectionUtils.isEmpty(insertList)) {
            //检查ChannelStore是否存在
            for (StoreMappingVo mappingVo : insertList) {
                //去查询ChannelStore
                ChannelStorePO channelStorePo = new ChannelStorePO();
                channelStorePo.setApplicationAuthId(mappingVo.getApplicationAuthId());
                channelStorePo.setChannelCode(mappingVo.getChannelCode());
                channelStorePo.setChannelStoreCode(mappingVo.getThirdChannelStoreCode());
                channelStorePo.setChannelStoreId(mappingVo.getThirdChannelStoreId());
                channelStorePo.setChannelStoreName(mappingVo.getThirdChannelStoreName());
                // If no matching channel store is found, a new row is inserted. If one is found,
                // its id is copied over and only the name is updated.
                ChannelStorePO channelStoreInDb = channelStoreManage.getChannelStorePoByParam(channelStorePo);
                if (channelStoreInDb == null) {
                    channelStoreManage.insert(channelStorePo);
                }else {
                    channelStorePo.setId(channelStoreInDb.getId());
                    channelStoreManage.updateChannelStoreNameById(channelStorePo);
                }
                mappingVo.setThirdChannelStoreId(channelStorePo.getChannelStoreId());
            }
            storeMappingMapper.batchInsert(insertList);
        }
    }

    @Override
    public PageResult<StoreAuthMappingPO> queryStoreApplicationAuthMapping(StoreAuthMappingPO storeAuthMappingPo) {
        PageResult<StoreAuthMappingPO> result = new PageResult<>();
        int count = 0;
        List<StoreAuthMappingPO> list = new ArrayList<>();
        count = storeMappingMapper.queryStoreApplicationAuthMappingCount(storeAuthMappingPo);
        if(count > 0){
            list = storeMappingMapper.queryStoreApplicationAuthMappingList(storeAuthMappingPo);
        }
        result.setTotal(count);
        result.setListObj(list);
        return result;
    }

    @Override
    public StoreQueryStoreOrgInfoResponse queryStoreOrgInfoByOrderFlag(String orderFlag) {
        StoreQueryStoreOrgInfoByOrderFlagResponse response = centerMerchantService.getStoreOrgInfoWithOrderFlag(orderFlag);
        if (Objects.nonNull(response)) {
            StoreBasicInfoCacheResponse basicInfoCacheResponse = centerMerchantService.getStoreBasicInfoCacheByStoreId(response.getOrgId());
            if (Objects.nonNull(basicInfoCacheResponse)) {
                return StoreQueryStoreOrgInfoResponse.convertBy(basicInfoCacheResponse);
            }
        }
        return null;
    }

    /**
     * Company and application ids are read from the first entry only and used for the whole list.
     * A null or empty list skips the check.
     */
    private void checkAuthRepeat(List<StoreMappingVo> insertList) throws BusinessException {
        CheckAuthRepeatPO checkAuthRepeatPo = new CheckAuthRepeatPO();
        if(null != insertList && insertList.size() > 0){
            //检查权限映射是否重复
            checkAuthRepeatPo.setCompanyId(insertList.get(0).getCompanyId());
            checkAuthRepeatPo.setApplicationInfoId(insertList.get(0).getApplicationInfoId());
            ArrayList<String> thirdChannelStoreId = new ArrayList<>();
            for(StoreMappingVo vo : insertList){
                thirdChannelStoreId.add(vo.getThirdChannelStoreId());
            }
            checkAuthRepeatPo.setThirdChannelStoreId(thirdChannelStoreId);
            List<String> thirdChannelStoreIds = storeMappingMapper.queryHadAuthThirdChannelStore(checkAuthRepeatPo);
            // Any store id that is already authorized throws 140085 with those ids joined by
            // commas, for example "s1,s2".
            if(thirdChannelStoreIds.size() > 0){
                throw OdyExceptionFactory.businessException("140085", StringUtils.join(thirdChannelStoreIds,","));
            }
        }
    }
}
