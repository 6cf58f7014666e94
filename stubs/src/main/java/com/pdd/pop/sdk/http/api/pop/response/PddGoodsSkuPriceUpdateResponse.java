// Stand-in for the PDD SDK's answer to pdd.goods.sku.price.update (com.pdd.pop.sdk.http.api.pop.response): whether the prices were set.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddGoodsSkuPriceUpdateResponse extends PopBaseHttpResponse {

    private GoodsUpdateSkuPriceResponse goodsUpdateSkuPriceResponse;

    @Data
    public static class GoodsUpdateSkuPriceResponse {

        private Boolean isSuccess;

    }

}
