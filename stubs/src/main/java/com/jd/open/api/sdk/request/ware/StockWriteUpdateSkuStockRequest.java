// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): sets the stock of a SKU.
package com.jd.open.api.sdk.request.ware;

import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.ware.StockWriteUpdateSkuStockResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StockWriteUpdateSkuStockRequest implements JdRequest<StockWriteUpdateSkuStockResponse> {

    private Long skuId;

    private Long stockNum;

    @Override
    public String getApiMethod() {
        return "jingdong.stock.write.updateSkuStock";
    }
}
