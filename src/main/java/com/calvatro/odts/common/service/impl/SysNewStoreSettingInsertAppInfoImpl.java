/*
 * Creates an auth config record from the incoming request and returns its new id. When the caller
 * sends neither key nor secret and the secret type is 0, the key, secret and application id are
 * first taken from the first application row for the request's channel code. An empty lookup ends
 * the call with flag false and nothing inserted. Otherwise the request is stamped with the company
 * id and a sequence-generated id, then passed to insertAppInfo.
 */
package com.calvatro.odts.common.service.impl;

import com.calvatro.architecture.oseq.client.SEQUtil;
import com.calvatro.odts.common.mapper.ApplicationMapper;
import com.calvatro.odts.common.mapper.AuthConfigMapper;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.List;

import ody.soa.odts.SysNewStoreSettingInsertAppInfoService;
import ody.soa.odts.request.SysNewStoreSettingInsertAppInfoRequest;
import ody.soa.odts.response.SysNewStoreSettingInsertAppInfoResponse;
import ody.soa.util.CommonConstant;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysNewStoreSettingInsertAppInfoService")
@SoaServiceRegister(interfaceClass = SysNewStoreSettingInsertAppInfoService.class)
public class SysNewStoreSettingInsertAppInfoImpl implements SysNewStoreSettingInsertAppInfoService {

    @Autowired
    ApplicationMapper applicationMapper;

    @Autowired
    AuthConfigMapper authConfigMapper;

    @Override
    public OutputDTO<List<SysNewStoreSettingInsertAppInfoResponse>> insertAppInfo(InputDTO<SysNewStoreSettingInsertAppInfoRequest> inputDTO) throws Exception {

        List<SysNewStoreSettingInsertAppInfoResponse> responseList = new ArrayList<SysNewStoreSettingInsertAppInfoResponse>();
        SysNewStoreSettingInsertAppInfoResponse response = new SysNewStoreSettingInsertAppInfoResponse();
        // The caller's request is reused as the insert payload, so every field set below is
        // written onto the object the caller passed in.
        SysNewStoreSettingInsertAppInfoRequest infoRequest = inputDTO.getData();
        // All four checks must hold for the lookup. Secret type 0 with only an app key supplied
        // skips it and inserts the caller's values, and a null secret type also skips it without
        // being unboxed.
        if (null == inputDTO.getData().getAppKey() && null == inputDTO.getData().getAppSecret()
                && infoRequest.getSecretType() != null && infoRequest.getSecretType() == 0) {
            List<ApplicationInfo> list = applicationMapper.list(new Q()
                    .eq("channelCode", inputDTO.getData().getChannelCode()));
            if (CollectionUtils.isNotEmpty(list)) {
                infoRequest.setApplicationInfoId(list.get(0).getId());
                infoRequest.setAppKey(list.get(0).getAppKey());
                infoRequest.setAppSecret(list.get(0).getAppSecret());
            } else {
                response.setFlag(false);
                responseList.add(response);
                return SoaUtil.resultSucess(responseList);
            }

        }

        infoRequest.setCompanyId(CommonConstant.COMPANY_ID);
        // The id is taken from SEQUtil before the insert, so the same value is both stored and
        // returned in the response.
        Long authConfigId = SEQUtil.getUUID();
        infoRequest.setId(authConfigId);
        authConfigMapper.insertAppInfo(infoRequest);
        response.setFlag(true);
        response.setAuthConfigId(authConfigId);
        responseList.add(response);
        return SoaUtil.resultSucess(responseList);
    }
}
