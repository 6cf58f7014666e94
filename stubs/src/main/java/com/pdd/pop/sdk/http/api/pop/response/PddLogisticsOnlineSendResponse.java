// Stand-in for the PDD SDK's answer to pdd.logistics.online.send (com.pdd.pop.sdk.http.api.pop.response): whether the order was shipped.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddLogisticsOnlineSendResponse extends PopBaseHttpResponse {

    private LogisticsOnlineSendResponse logisticsOnlineSendResponse;

    @Data
    public static class LogisticsOnlineSendResponse {

        private Boolean isSuccess;

    }

}
