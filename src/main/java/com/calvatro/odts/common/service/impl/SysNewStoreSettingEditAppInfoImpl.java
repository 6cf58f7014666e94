/*
 * Resolves the app key and secret for an existing auth config and passes them, with the request's
 * auth config id, to the auth config mapper's updateAppInfo. Secret type 0 takes the credentials
 * and application id from the first application row for the request's channel code. Any other type
 * copies the caller's key and secret. The caller always gets a one-element list whose flag is
 * false only when the channel lookup finds nothing, and in that case no update is issued.
 */
package com.calvatro.odts.common.service.impl;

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

import ody.soa.odts.SysNewStoreSettingEditAppInfoService;
import ody.soa.odts.request.SysNewStoreSettingEditAppInfoRequest;
import ody.soa.odts.response.SysNewStoreSettingEditAppInfoResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysNewStoreSettingEditAppInfoService")
@SoaServiceRegister(interfaceClass = SysNewStoreSettingEditAppInfoService.class)
public class SysNewStoreSettingEditAppInfoImpl implements SysNewStoreSettingEditAppInfoService {

    @Autowired
    AuthConfigMapper authConfigMapper;

    @Autowired
    ApplicationMapper applicationMapper;

    @Override
    public OutputDTO<List<SysNewStoreSettingEditAppInfoResponse>> editAppInfo(InputDTO<SysNewStoreSettingEditAppInfoRequest> inputDTO) throws Exception {

        // A fresh request object is filled and sent to the mapper, so fields not set below keep
        // their defaults, such as the application id on the caller-supplied branch.
        SysNewStoreSettingEditAppInfoRequest sysNewStoreSettingEditAppInfoRequest = new SysNewStoreSettingEditAppInfoRequest();
        List<SysNewStoreSettingEditAppInfoResponse> responseList = new ArrayList<SysNewStoreSettingEditAppInfoResponse>();
        SysNewStoreSettingEditAppInfoResponse response = new SysNewStoreSettingEditAppInfoResponse();
        if (inputDTO.getData().getSecretType() == 0) {
            List<ApplicationInfo> list = applicationMapper.list(new Q()
                    .eq("channelCode", inputDTO.getData().getChannelCode()));
            if (CollectionUtils.isNotEmpty(list)) {
                sysNewStoreSettingEditAppInfoRequest.setAuthConfigId(inputDTO.getData().getAuthConfigId());
                // Only the first matching row is used: with two applications for one channel code,
                // the one listed first supplies the id, key and secret.
                sysNewStoreSettingEditAppInfoRequest.setApplicationInfoId(list.get(0).getId());
                sysNewStoreSettingEditAppInfoRequest.setAppKey(list.get(0).getAppKey());
                sysNewStoreSettingEditAppInfoRequest.setAppSecret(list.get(0).getAppSecret());
            } else {
                // With no application for the channel, flag false is still returned as a
                // successful result, and the update is skipped entirely.
                response.setFlag(false);
                responseList.add(response);
                return SoaUtil.resultSucess(responseList);
            }
        } else {
            sysNewStoreSettingEditAppInfoRequest.setAuthConfigId(inputDTO.getData().getAuthConfigId());
            sysNewStoreSettingEditAppInfoRequest.setAppKey(inputDTO.getData().getAppKey());
            sysNewStoreSettingEditAppInfoRequest.setAppSecret(inputDTO.getData().getAppSecret());
        }
        // The flag is set before the update runs; if updateAppInfo throws, the exception leaves
        // the method and this list is never returned.
        response.setFlag(true);
        responseList.add(response);
        authConfigMapper.updateAppInfo(sysNewStoreSettingEditAppInfoRequest);
        return SoaUtil.resultSucess(responseList);
    }

}
