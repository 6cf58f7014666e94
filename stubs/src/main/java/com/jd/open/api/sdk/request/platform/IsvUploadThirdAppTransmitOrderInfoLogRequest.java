// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): uploads an order transmit log to the platform's security log.
package com.jd.open.api.sdk.request.platform;

import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.platform.IsvUploadThirdAppTransmitOrderInfoLogResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IsvUploadThirdAppTransmitOrderInfoLogRequest implements JdRequest<IsvUploadThirdAppTransmitOrderInfoLogResponse> {

    private String userIp;

    private String appName;

    private String josAppKey;

    private String deviceId;

    private String userId;

    private String orderIds;

    private String sendtoUrl;

    private String url;

    private Long timeStamp;

    @Override
    public String getApiMethod() {
        return "jingdong.isv.uploadThirdAppTransmitOrderInfoLog";
    }
}
