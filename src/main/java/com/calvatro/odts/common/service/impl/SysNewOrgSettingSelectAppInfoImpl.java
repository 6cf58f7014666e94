/*
 * Looks up auth config records for the ids in the request and, for entries whose secretType is 0,
 * replaces their key and secret with defaults from an application row. The application rows are
 * keyed by channel code. Each response is matched back to its request entry by auth config id,
 * which picks either the dada or the meituan channel's row. A null input or an empty entry list
 * returns an error result; empty lookups return the records as found.
 */
package com.calvatro.odts.common.service.impl;

import com.google.common.collect.Lists;
import com.calvatro.odts.common.enums.ChannelCodeEnum;
import com.calvatro.odts.common.mapper.ApplicationMapper;
import com.calvatro.odts.common.mapper.AuthConfigMapper;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.odts.SysNewOrgSettingSelectAppInfoService;
import ody.soa.odts.request.SysNewOrgSettingSelectAppInfoRequest;
import ody.soa.odts.request.model.SysAppInfoDTO;
import ody.soa.odts.response.SysNewOrgSettingSelectAppInfoResponse;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service("sysNewOrgSettingSelectAppInfoService")
@SoaServiceRegister(interfaceClass = SysNewOrgSettingSelectAppInfoService.class)
public class SysNewOrgSettingSelectAppInfoImpl implements SysNewOrgSettingSelectAppInfoService {


    @Resource
    AuthConfigMapper authConfigMapper;

    @Resource
    ApplicationMapper applicationMapper;

    @Override
    public OutputDTO<List<SysNewOrgSettingSelectAppInfoResponse>> queryAppInfo(InputDTO<SysNewOrgSettingSelectAppInfoRequest> inputDTO) throws Exception {

        if(inputDTO == null || inputDTO.getData() == null){
            return SoaUtil.resultError("param is null");
        }

        SysNewOrgSettingSelectAppInfoRequest infoRequest = inputDTO.getData();
        List<SysAppInfoDTO> sysAppInfoDto = infoRequest.getSysAppInfoDto();
        if(CollectionUtils.isEmpty(sysAppInfoDto)){
            return SoaUtil.resultError("param is null");
        }

        // Ids are passed in request order and may repeat. The map keeps the first request entry
        // for each id.
        List<Long> ids = sysAppInfoDto.stream().map(SysAppInfoDTO::getAuthConfigIds).collect(Collectors.toList());
        Map<Long,SysAppInfoDTO> sysAppInfo = sysAppInfoDto.stream().collect(Collectors.toMap(SysAppInfoDTO::getAuthConfigIds, Function.identity(), (k1,k2)->k1));

        // If no records match, the empty list is returned as a success.
        List<SysNewOrgSettingSelectAppInfoResponse> responses = authConfigMapper.sysNewOrgSettingResponseByIds(ids);
        if(CollectionUtils.isEmpty(responses)){
            return SoaUtil.resultSucess(responses);
        }

        // The query is given a new empty list. Whatever rows it returns are keyed by channel code,
        // keeping the first row per code.
        List<ApplicationInfo> applicationInfos = applicationMapper.queryByChannelCodeList(Lists.newLinkedList());
        if(CollectionUtils.isEmpty(applicationInfos)){
            return SoaUtil.resultSucess(responses);
        }
        Map<String,ApplicationInfo> infoMap = applicationInfos.stream().collect(Collectors.toMap(ApplicationInfo::getChannelCode, Function.identity(), (k1,k2)->k1));

        for(SysNewOrgSettingSelectAppInfoResponse response:responses){
            // Records without a matching request entry are left unchanged.
            SysAppInfoDTO sysAppInfoDTO = sysAppInfo.get(response.getAuthConfigId());
            if(sysAppInfoDTO==null){
                continue;
            }
            String defaultType = getDefaultType(sysAppInfoDTO);

            // If no application row exists for the chosen channel, the record keeps the key and
            // secret read from auth config.
            ApplicationInfo applicationInfo = infoMap.get(defaultType);
            if(applicationInfo == null){
                continue;
            }

            // Only secretType 0 takes the channel defaults. Any other value keeps the stored key
            // and secret.
            if(sysAppInfoDTO.getSecretType()==0){
                response.setAppKey(applicationInfo.getAppKey());
                response.setAppSecret(applicationInfo.getAppSecret());
            }

        }

        return SoaUtil.resultSucess(responses);
    }

    /**
     * Only the exact, case-sensitive value "dada" selects the dada channel. Any other value,
     * including null, selects meituan.
     */
    private String getDefaultType(SysAppInfoDTO sysAppInfoDTO){
        if("dada".equals(sysAppInfoDTO.getThirdDeliveryChannelCode())){
            return ChannelCodeEnum.DADA_PEISONG.getChannelCode();
        }else {
            return ChannelCodeEnum.MEITUAN_PEISONG.getChannelCode();
        }
    }

}
