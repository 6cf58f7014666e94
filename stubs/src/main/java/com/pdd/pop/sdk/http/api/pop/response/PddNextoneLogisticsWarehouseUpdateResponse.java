// Stand-in for the PDD SDK's answer to pdd.nextone.logistics.warehouse.update (com.pdd.pop.sdk.http.api.pop.response): the platform took the return's warehouse result.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddNextoneLogisticsWarehouseUpdateResponse extends PopBaseHttpResponse {

    private Response response;

    @Data
    public static class Response {

        private Boolean result;

    }

}
