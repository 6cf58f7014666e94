// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): uploads an order access log to the platform's security log.
package com.jd.open.api.sdk.request.platform;

import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.platform.IsvUploadOrderInfoLogResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IsvUploadOrderInfoLogRequest implements JdRequest<IsvUploadOrderInfoLogResponse> {

    private String userIp;

    private String appName;

    private String josAppKey;

    private String jdId;

    private String deviceId;

    private String userId;

    private String fileMd5;

    private String orderIds;

    private Integer operation;

    private String url;

    private Long timeStamp;

    @Override
    public String getApiMethod() {
        return "jingdong.isv.uploadOrderInfoLog";
    }
}
