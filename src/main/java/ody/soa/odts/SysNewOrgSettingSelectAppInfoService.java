/*
 * Declares the single call for querying organisation-level application authorization settings,
 * with the request and a list of results wrapped in the SOA DTOs.
 */
package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.SysNewOrgSettingSelectAppInfoRequest;
import ody.soa.odts.response.SysNewOrgSettingSelectAppInfoResponse;

import java.util.List;

/**
 * 机构设置: 查询应用授权配置.
 */
public interface SysNewOrgSettingSelectAppInfoService {

    /**
     * Declares a checked Exception, so every caller must catch it or pass it on.
     */
    OutputDTO<List<SysNewOrgSettingSelectAppInfoResponse>> queryAppInfo(InputDTO<SysNewOrgSettingSelectAppInfoRequest> inputDTO) throws Exception;
}
