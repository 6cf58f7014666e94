/*
 * Declares the single call for querying store-level application authorization settings, with the
 * request and a list of results wrapped in the SOA DTOs.
 */
package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.SysNewStoreSettingSelectAppInfoRequest;
import ody.soa.odts.response.SysNewStoreSettingSelectAppInfoResponse;

import java.util.List;

/**
 * 门店设置: 查询应用授权配置.
 */
public interface SysNewStoreSettingSelectAppInfoService {

    /**
     * Declares a checked Exception, so every caller must catch it or pass it on.
     */
    OutputDTO<List<SysNewStoreSettingSelectAppInfoResponse>> queryAppInfo(InputDTO<SysNewStoreSettingSelectAppInfoRequest> inputDTO) throws Exception;
}
