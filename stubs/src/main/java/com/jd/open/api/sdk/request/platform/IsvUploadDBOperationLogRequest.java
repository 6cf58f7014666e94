// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): uploads a database operation log to the platform's security log.
package com.jd.open.api.sdk.request.platform;

import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.platform.IsvUploadDBOperationLogResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IsvUploadDBOperationLogRequest implements JdRequest<IsvUploadDBOperationLogResponse> {

    private String userIp;

    private String appName;

    private String josAppKey;

    private String deviceId;

    private String userId;

    private String url;

    private String db;

    private String sql;

    private Long timeStamp;

    @Override
    public String getApiMethod() {
        return "jingdong.isv.uploadDBOperationLog";
    }
}
