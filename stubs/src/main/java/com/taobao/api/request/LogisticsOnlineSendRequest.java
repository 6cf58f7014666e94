// Stand-in for the Taobao Open Platform (TOP) SDK's LogisticsOnlineSendRequest (taobao.logistics.online.send).
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.LogisticsOnlineSendResponse;

import lombok.Data;

/**
 * Unlike the SDK request, lacks getTextParams and check.
 */
@Data
public class LogisticsOnlineSendRequest implements TaobaoRequest<LogisticsOnlineSendResponse> {

    private Long tid;
    private String subTid;
    private Long isSplit;
    private String outSid;
    private String companyCode;

    @Override
    public String getApiMethodName() {
        return "taobao.logistics.online.send";
    }
}
