/*
 * Fetches auth config rows by the auth config ids in the request and fills in application
 * credentials where the request marks secret type 0. Request entries are indexed by auth config id
 * and application rows by channel code. Each fetched row is matched to its entry, mapped to a
 * channel code through getDefaultType, and given that channel's key and secret. Missing input
 * yields an error result, and an empty row set or empty application list returns the rows
 * unchanged.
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

import ody.soa.odts.SysNewStoreSettingSelectAppInfoService;
import ody.soa.odts.request.SysNewStoreSettingSelectAppInfoRequest;
import ody.soa.odts.request.model.SysAppInfoDTO;
import ody.soa.odts.response.SysNewStoreSettingSelectAppInfoResponse;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service("sysNewStoreSettingSelectAppInfoService")
@SoaServiceRegister(interfaceClass = SysNewStoreSettingSelectAppInfoService.class)
public class SysNewStoreSettingSelectAppInfoImpl implements SysNewStoreSettingSelectAppInfoService {

    @Resource
    AuthConfigMapper authConfigMapper;
    @Resource
    ApplicationMapper applicationMapper;

    @Override
    public OutputDTO<List<SysNewStoreSettingSelectAppInfoResponse>> queryAppInfo(InputDTO<SysNewStoreSettingSelectAppInfoRequest> inputDTO) throws Exception {
        if (inputDTO == null || inputDTO.getData() == null) {
            return SoaUtil.resultError("param is null");
        }
        List<SysAppInfoDTO> sysAppInfoDto = inputDTO.getData().getSysAppInfoDto();
        if (CollectionUtils.isEmpty(sysAppInfoDto)) {
            return SoaUtil.resultError("param is null");
        }

        // The id list keeps duplicates and order, while the map below keeps only the first entry
        // per id: with two entries for id 5, the second entry's secret type and channel code are
        // ignored.
        List<Long> ids = sysAppInfoDto.stream().map(SysAppInfoDTO::getAuthConfigIds).collect(Collectors.toList());

        Map<Long, SysAppInfoDTO> sysAppInfo = sysAppInfoDto.stream().collect(
                Collectors.toMap(SysAppInfoDTO::getAuthConfigIds,
                        Function.identity(),
                        (k1, k2) -> k1
                )
        );

        // Ids the mapper finds no row for simply produce no response, and request entries without
        // a row are never visited.
        List<SysNewStoreSettingSelectAppInfoResponse> responses = authConfigMapper.sysNewStoreSettingResponseByIds(ids);
        if (CollectionUtils.isEmpty(responses)) {
            return SoaUtil.resultSucess(responses);
        }

        List<ApplicationInfo> applicationInfos = applicationMapper.queryByChannelCodeList(Lists.newLinkedList());
        if (CollectionUtils.isEmpty(applicationInfos)) {
            return SoaUtil.resultSucess(responses);
        }
        // Holds one application per channel code; when codes repeat, the first row in the list
        // wins.
        Map<String, ApplicationInfo> infoMap = applicationInfos.stream().collect(
                Collectors.toMap(ApplicationInfo::getChannelCode, Function.identity(), (k1, k2) -> k1)
        );
        for (SysNewStoreSettingSelectAppInfoResponse response : responses) {
            SysAppInfoDTO sysAppInfoDTO = sysAppInfo.get(response.getAuthConfigId());
            // Rows whose id has no request entry keep the values the mapper returned.
            if (sysAppInfoDTO == null) {
                continue;
            }
            String defaultType = getDefaultType(sysAppInfoDTO);
            ApplicationInfo applicationInfo = infoMap.get(defaultType);
            // When no application exists for the resolved channel, the row is left untouched,
            // whatever its secret type.
            if (applicationInfo == null) {
                continue;
            }

            // secret type 0 uses the default application credentials of the delivery channel
            if (sysAppInfoDTO.getSecretType() == 0) {
                response.setAppKey(applicationInfo.getAppKey());
                response.setAppSecret(applicationInfo.getAppSecret());

            }
        }

        return SoaUtil.resultSucess(responses);
    }

    /**
     * Maps the entry's third-party delivery channel code to an application channel code. Only the
     * exact value "dada" gives the DADA_PEISONG code; anything else, including null or "Dada",
     * falls back to MEITUAN_PEISONG.
     */
    private String getDefaultType(SysAppInfoDTO sysAppInfoDTO) {
        if ("dada".equals(sysAppInfoDTO.getThirdDeliveryChannelCode())) {
            return ChannelCodeEnum.DADA_PEISONG.getChannelCode();
        }
        return ChannelCodeEnum.MEITUAN_PEISONG.getChannelCode();
    }
}
