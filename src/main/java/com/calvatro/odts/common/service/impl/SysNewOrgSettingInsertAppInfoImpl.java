/*
 * Creates an auth config record from the request. When both appKey and appSecret are null and
 * secretType is 0, it first fills the key, secret and application id from the first application
 * row with the channel code. It then sets the company id constant and a newly generated id and
 * inserts the record. The response carries that id.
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

import ody.soa.odts.SysNewOrgSettingInsertAppInfoService;
import ody.soa.odts.request.SysNewOrgSettingInsertAppInfoRequest;
import ody.soa.odts.response.SysNewOrgSettingInsertAppInfoResponse;
import ody.soa.util.CommonConstant;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysNewOrgSettingInsertAppInfoService")
@SoaServiceRegister(interfaceClass = SysNewOrgSettingInsertAppInfoService.class)
public class SysNewOrgSettingInsertAppInfoImpl implements SysNewOrgSettingInsertAppInfoService {

    @Autowired
    ApplicationMapper applicationMapper;

    @Autowired
    AuthConfigMapper authConfigMapper;

    @Override
    public OutputDTO<List<SysNewOrgSettingInsertAppInfoResponse>> insertAppInfo(InputDTO<SysNewOrgSettingInsertAppInfoRequest> inputDTO) throws Exception {

        List<SysNewOrgSettingInsertAppInfoResponse> responseList = new ArrayList<>();

        SysNewOrgSettingInsertAppInfoResponse response = new SysNewOrgSettingInsertAppInfoResponse();

        // The incoming request object is modified in place and is what gets inserted.
        SysNewOrgSettingInsertAppInfoRequest infoRequest=inputDTO.getData();

        // Defaults apply only when both values are null. If either is supplied, the request's
        // values are inserted as given.
        if(null==inputDTO.getData().getAppKey() && null==inputDTO.getData().getAppSecret() ){

            // The null check comes first so a missing secretType falls through to inserting
            // without defaults.
            if(infoRequest.getSecretType()!=null&&infoRequest.getSecretType()==0){

                List<ApplicationInfo> list = applicationMapper.list(new Q().eq("channelCode", inputDTO.getData().getChannelCode()));

                // No matching application row gives flag false, and nothing is inserted.
                if (!CollectionUtils.isNotEmpty(list)) {
                    response.setFlag(false);
                    responseList.add(response);
                    return SoaUtil.resultSucess(responseList);
                }

                infoRequest.setApplicationInfoId(list.get(0).getId());
                infoRequest.setAppKey(list.get(0).getAppKey());
                infoRequest.setAppSecret(list.get(0).getAppSecret());
            }

        }

        infoRequest.setCompanyId(CommonConstant.COMPANY_ID);
        // The id is generated here rather than by the database, and it is returned so the caller
        // can refer to the new record.
        Long authConfigId= SEQUtil.getUUID();
        infoRequest.setId(authConfigId);

        authConfigMapper.insertAppInfo(infoRequest);

        response.setFlag(true);
        response.setAuthConfigId(authConfigId);
        responseList.add(response);

        return SoaUtil.resultSucess(responseList);
    }
}
