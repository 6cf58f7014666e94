/*
 * Wraps a list of SysAppInfoDTO entries that describe the authorization settings to look up, and
 * sends it to the organisation-setting queryAppInfo, which answers with a list.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.SysNewOrgSettingSelectAppInfoService;
import ody.soa.odts.request.model.SysAppInfoDTO;
import ody.soa.odts.response.SysNewOrgSettingSelectAppInfoResponse;

import java.util.List;

/**
 * 机构设置: 查询应用授权配置.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysNewOrgSettingSelectAppInfoRequest extends SoaSdkRequest<SysNewOrgSettingSelectAppInfoService, List<SysNewOrgSettingSelectAppInfoResponse>> {

    /** 查询的授权配置 */
    private List<SysAppInfoDTO> sysAppInfoDto;

    public SysNewOrgSettingSelectAppInfoRequest() {
        // The store variant uses the same method name, so only the service class passed here tells
        // the two apart.
        super(SysNewOrgSettingSelectAppInfoService.class, "queryAppInfo");
    }
}
