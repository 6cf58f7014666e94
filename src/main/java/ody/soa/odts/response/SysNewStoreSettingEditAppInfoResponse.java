package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * flag false when secretType 0 found no default application.
 */
@Data
public class SysNewStoreSettingEditAppInfoResponse implements Serializable {

    /** 是否成功 */
    private boolean flag;
}
