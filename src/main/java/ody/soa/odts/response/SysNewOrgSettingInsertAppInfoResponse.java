package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * flag false when secretType 0 found no default application, else the new auth config id.
 */
@Data
public class SysNewOrgSettingInsertAppInfoResponse implements Serializable {

    /** 是否成功 */
    private boolean flag;

    /** 授权配置id */
    private Long authConfigId;
}
