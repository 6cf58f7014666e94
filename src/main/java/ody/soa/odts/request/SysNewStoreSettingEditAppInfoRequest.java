/*
 * Edits one store-level authorization configuration, chosen by authConfigId, and sets its channel,
 * secret type, app key, app secret and application id through the store-setting editAppInfo.
 * Unlike the organisation edit request, it carries no authCode.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.SysNewStoreSettingEditAppInfoService;
import ody.soa.odts.response.SysNewStoreSettingEditAppInfoResponse;

import java.util.List;

/**
 * 门店设置: 修改应用授权配置.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysNewStoreSettingEditAppInfoRequest extends SoaSdkRequest<SysNewStoreSettingEditAppInfoService, List<SysNewStoreSettingEditAppInfoResponse>> {

    /** 授权配置id */
    private Long authConfigId;

    /** 渠道编码 */
    private String channelCode;

    /** 0: key and secret of the channel's default application */
    private Integer secretType;

    /** 应用key */
    private String appKey;

    /** 应用secret */
    private String appSecret;

    /** 应用id */
    private Long applicationInfoId;

    public SysNewStoreSettingEditAppInfoRequest() {
        // Bound to the store-setting service class, so the shared method name editAppInfo reaches
        // the store variant.
        super(SysNewStoreSettingEditAppInfoService.class, "editAppInfo");
    }
}
