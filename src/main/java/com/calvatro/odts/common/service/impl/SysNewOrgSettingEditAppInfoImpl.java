/*
 * Updates the app key and secret stored on an existing auth config record. When secretType is 0,
 * it takes the key, secret and application id from the first application row with the requested
 * channel code. Otherwise it copies the key and secret from the request. Either way, it adds the
 * auth code, passes the assembled request to updateAppInfo and returns a one-element list whose
 * flag reports success.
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

import ody.soa.odts.SysNewOrgSettingEditAppInfoService;
import ody.soa.odts.request.SysNewOrgSettingEditAppInfoRequest;
import ody.soa.odts.response.SysNewOrgSettingEditAppInfoResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysNewOrgSettingEditAppInfoService")
@SoaServiceRegister(interfaceClass = SysNewOrgSettingEditAppInfoService.class)
public class SysNewOrgSettingEditAppInfoImpl implements SysNewOrgSettingEditAppInfoService {


    @Autowired
    AuthConfigMapper authConfigMapper;

    @Autowired
    ApplicationMapper applicationMapper;

    @Override
    public OutputDTO<List<SysNewOrgSettingEditAppInfoResponse>> editAppInfo(InputDTO<SysNewOrgSettingEditAppInfoRequest> inputDTO) throws Exception {

        // A new request object is built, not the incoming one reused. Only fields set below reach
        // updateAppInfo.
        SysNewOrgSettingEditAppInfoRequest sysNewOrgSettingEditAppInfoRequest = new SysNewOrgSettingEditAppInfoRequest();

        List<SysNewOrgSettingEditAppInfoResponse> responseList = new ArrayList<>();

        SysNewOrgSettingEditAppInfoResponse response = new SysNewOrgSettingEditAppInfoResponse();

        if (inputDTO.getData().getSecretType()==0) { // secretType==0代表取默认值

            // When several application rows share the channel code, only the first one returned is
            // used.
            List<ApplicationInfo> list = applicationMapper.list(new Q().eq("channelCode",inputDTO.getData().getChannelCode()));

            // With no matching application row, the flag is false and no update runs. The result
            // is still wrapped as a success, so callers must check the flag.
            if (!CollectionUtils.isNotEmpty(list)) {
                response.setFlag(false);
                responseList.add(response);
                return SoaUtil.resultSucess(responseList);
            }
            sysNewOrgSettingEditAppInfoRequest.setAuthConfigId(inputDTO.getData().getAuthConfigId());
            sysNewOrgSettingEditAppInfoRequest.setApplicationInfoId(list.get(0).getId());
            sysNewOrgSettingEditAppInfoRequest.setAppKey(list.get(0).getAppKey());
            sysNewOrgSettingEditAppInfoRequest.setAppSecret(list.get(0).getAppSecret());

        }else{ // secretType非0时使用请求传入的appKey/appSecret

            // In this branch the application info id is left unset on the update request.
            sysNewOrgSettingEditAppInfoRequest.setAuthConfigId(inputDTO.getData().getAuthConfigId());
            sysNewOrgSettingEditAppInfoRequest.setAppKey(inputDTO.getData().getAppKey());
            sysNewOrgSettingEditAppInfoRequest.setAppSecret(inputDTO.getData().getAppSecret());

        }


        sysNewOrgSettingEditAppInfoRequest.setAuthCode(inputDTO.getData().getAuthCode());
        // The flag is set before the update, but any exception from updateAppInfo propagates out
        // of the method, so no response is returned.
        response.setFlag(true);
        responseList.add(response);


        authConfigMapper.updateAppInfo(sysNewOrgSettingEditAppInfoRequest);
        return SoaUtil.resultSucess(responseList);
    }



}
