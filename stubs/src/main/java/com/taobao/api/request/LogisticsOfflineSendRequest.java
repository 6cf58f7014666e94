// Stand-in for the Taobao Open Platform (TOP) SDK's LogisticsOfflineSendRequest (taobao.logistics.offline.send).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.LogisticsOfflineSendResponse;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams and check.
 */
@Data
public class LogisticsOfflineSendRequest implements TaobaoRequest<LogisticsOfflineSendResponse> {

    private Long tid;
    private String outSid;
    private String companyCode;

    @Override
    public String getApiMethodName() {
        return "taobao.logistics.offline.send";
    }
}
