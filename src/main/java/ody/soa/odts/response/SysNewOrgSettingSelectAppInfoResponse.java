package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One auth config found by its id (AuthConfigMapper.sysNewOrgSettingResponseByIds).
 */
@Data
public class SysNewOrgSettingSelectAppInfoResponse implements Serializable {

    /** 授权配置id */
    private Long authConfigId;

    private String appKey;

    private String appSecret;
}
