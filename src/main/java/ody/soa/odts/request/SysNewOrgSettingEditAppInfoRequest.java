package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.SysNewOrgSettingEditAppInfoService;
import ody.soa.odts.response.SysNewOrgSettingEditAppInfoResponse;

import java.util.List;

/**
 * 机构设置: 修改应用授权配置. Also the parameter of AuthConfigMapper.updateAppInfo.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysNewOrgSettingEditAppInfoRequest extends SoaSdkRequest<SysNewOrgSettingEditAppInfoService, List<SysNewOrgSettingEditAppInfoResponse>> {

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

    /** 授权编码 */
    private String authCode;

    /** 应用id */
    private Long applicationInfoId;

    public SysNewOrgSettingEditAppInfoRequest() {
        super(SysNewOrgSettingEditAppInfoService.class, "editAppInfo");
    }
}
