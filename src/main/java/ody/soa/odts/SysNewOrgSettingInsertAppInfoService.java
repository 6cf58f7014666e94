/*
 * Declares the single call for adding organisation-level application authorization settings, with
 * the request and a list of results wrapped in the SOA DTOs.
 */
package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.SysNewOrgSettingInsertAppInfoRequest;
import ody.soa.odts.response.SysNewOrgSettingInsertAppInfoResponse;

import java.util.List;

/**
 * 机构设置: 新增应用授权配置.
 */
public interface SysNewOrgSettingInsertAppInfoService {

    /**
     * Declares a checked Exception, so every caller must catch it or pass it on.
     */
    OutputDTO<List<SysNewOrgSettingInsertAppInfoResponse>> insertAppInfo(InputDTO<SysNewOrgSettingInsertAppInfoRequest> inputDTO) throws Exception;
}
