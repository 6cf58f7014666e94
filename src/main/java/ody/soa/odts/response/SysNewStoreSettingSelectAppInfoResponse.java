package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One auth config found by its id, with the key and secret in use.
 */
@Data
public class SysNewStoreSettingSelectAppInfoResponse implements Serializable {

    /** 授权配置id */
    private Long authConfigId;

    /** 应用key */
    private String appKey;

    /** 应用secret */
    private String appSecret;
}
