/*
 * Wraps a list of SysAppInfoDTO entries that describe the authorization settings to look up, and
 * sends it to the store-setting queryAppInfo, which answers with a list.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.SysNewStoreSettingSelectAppInfoService;
import ody.soa.odts.request.model.SysAppInfoDTO;
import ody.soa.odts.response.SysNewStoreSettingSelectAppInfoResponse;

import java.util.List;

/**
 * 门店设置: 查询应用授权配置.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysNewStoreSettingSelectAppInfoRequest extends SoaSdkRequest<SysNewStoreSettingSelectAppInfoService, List<SysNewStoreSettingSelectAppInfoResponse>> {

    /** 查询的授权配置 */
    private List<SysAppInfoDTO> sysAppInfoDto;

    public SysNewStoreSettingSelectAppInfoRequest() {
        // The organisation variant uses the same method name, so only the service class passed
        // here tells the two apart.
        super(SysNewStoreSettingSelectAppInfoService.class, "queryAppInfo");
    }
}
