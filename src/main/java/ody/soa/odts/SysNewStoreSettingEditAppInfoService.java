/*
 * Declares the single call for editing store-level application authorization settings, with the
 * request and a list of results wrapped in the SOA DTOs.
 */
package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.SysNewStoreSettingEditAppInfoRequest;
import ody.soa.odts.response.SysNewStoreSettingEditAppInfoResponse;

import java.util.List;

/**
 * 门店设置: 修改应用授权配置.
 */
public interface SysNewStoreSettingEditAppInfoService {

    /**
     * Declares a checked Exception, so every caller must catch it or pass it on.
     */
    OutputDTO<List<SysNewStoreSettingEditAppInfoResponse>> editAppInfo(InputDTO<SysNewStoreSettingEditAppInfoRequest> inputDTO) throws Exception;
}
