// Stand-in for the PDD SDK's answer to pdd.goods.quantity.update (com.pdd.pop.sdk.http.api.pop.response): whether the SKU quantity was set.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddGoodsQuantityUpdateResponse extends PopBaseHttpResponse {

    private GoodsQuantityUpdateResponse goodsQuantityUpdateResponse;

    @Data
    public static class GoodsQuantityUpdateResponse {

        private Boolean isSuccess;

    }

}
