/*
 * Declares the single call for adding store-level application authorization settings, with the
 * request and a list of results wrapped in the SOA DTOs.
 */
package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.SysNewStoreSettingInsertAppInfoRequest;
import ody.soa.odts.response.SysNewStoreSettingInsertAppInfoResponse;

import java.util.List;

/**
 * 门店设置: 新增应用授权配置.
 */
public interface SysNewStoreSettingInsertAppInfoService {

    /**
     * Declares a checked Exception, so every caller must catch it or pass it on.
     */
    OutputDTO<List<SysNewStoreSettingInsertAppInfoResponse>> insertAppInfo(InputDTO<SysNewStoreSettingInsertAppInfoRequest> inputDTO) throws Exception;
}
