/*
 * Declares the single call for editing organisation-level application authorization settings, with
 * the request and a list of results wrapped in the SOA DTOs.
 */
package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.SysNewOrgSettingEditAppInfoRequest;
import ody.soa.odts.response.SysNewOrgSettingEditAppInfoResponse;

import java.util.List;

/**
 * 机构设置: 修改应用授权配置.
 */
public interface SysNewOrgSettingEditAppInfoService {

    /**
     * Declares a checked Exception, so every caller must catch it or pass it on.
     */
    OutputDTO<List<SysNewOrgSettingEditAppInfoResponse>> editAppInfo(InputDTO<SysNewOrgSettingEditAppInfoRequest> inputDTO) throws Exception;
}
