/*
 * Acts as a facade for store authorisation queries. It passes store-application paging straight to
 * StoreAuthMappingManage. For area mappings and auth configs it builds Q query objects and hands
 * them to AreaMappingManage and AuthConfigManage. It holds no state beyond the three injected
 * services.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthInDTO;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.vo.AreaMappingVO;
import com.calvatro.odts.common.model.vo.AuthConfigVO;
import com.calvatro.odts.common.service.ApplicationStoreAuthManage;
import com.calvatro.odts.common.service.AreaMappingManage;
import com.calvatro.odts.common.service.AuthConfigManage;
import com.calvatro.odts.common.service.StoreAuthMappingManage;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.support.base.db.Q;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("applicationStoreAuthManage")
public class ApplicationStoreAuthManageImpl implements ApplicationStoreAuthManage {
    @Autowired
    private StoreAuthMappingManage storeAuthMappingManage;
    @Autowired
    private AreaMappingManage areaMappingManage;
    @Autowired
    private AuthConfigManage authConfigManage;

    @Override
    public PageResult<StoreApplicationAuthOutDTO> queryStoreApplicationAuthList(StoreApplicationAuthInDTO data) throws Exception {
        // Delegates entirely; paging and filtering are handled by StoreAuthMappingManage.
        return storeAuthMappingManage.queryStoreApplicationAuthList(data);
    }

    @Override
    public List<AreaMappingVO> queryAreaMappingList(AreaMappingVO data) throws Exception {
        // The service is cast to IBaseService to reach its generic list(query). Only the listed
        // columns are selected, and both equality filters are applied whatever values data holds.
        return ((IBaseService) areaMappingManage).list(new Q(new String[]{"id", "areaCode", "areaName", "provinceCode", "provinceName", "cityCode", "cityName"})
                .eq("channelCode", data.getChannelCode())
                .eq("channelAreaName", data.getChannelAreaName()));
    }


    @Override
    public List<AuthConfigVO> queryAuthConfigList(AuthConfigVO data) throws Exception {
        // Each non-null field in data adds one equality condition, so an all-null input lists
        // every row. For example, a merchantId of 7 plus a channelCode gives exactly two
        // conditions.
        QueryParam query = new Q().selectAll();
        if (data.getMerchantId() != null) {
            query.eq("merchantId", data.getMerchantId());
        }
        if (data.getStoreId() != null) {
            query.eq("storeId", data.getStoreId());
        }
        if (data.getAppKey() != null) {
            query.eq("appKey", data.getAppKey());
        }
        if (data.getAppSecret() != null) {
            query.eq("appSecret", data.getAppSecret());
        }
        if (data.getChannelCode() != null) {
            query.eq("channelCode", data.getChannelCode());
        }
        if (data.getAuthCode() != null) {
            query.eq("authCode", data.getAuthCode());
        }

        return authConfigManage.list(query);
    }
}
