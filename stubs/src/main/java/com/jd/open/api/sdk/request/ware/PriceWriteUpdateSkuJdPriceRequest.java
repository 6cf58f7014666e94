// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): sets the JD price of a SKU.
package com.jd.open.api.sdk.request.ware;

import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.ware.PriceWriteUpdateSkuJdPriceResponse;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PriceWriteUpdateSkuJdPriceRequest implements JdRequest<PriceWriteUpdateSkuJdPriceResponse> {

    private Long skuId;

    private BigDecimal jdPrice;

    @Override
    public String getApiMethod() {
        return "jingdong.price.write.updateSkuJdPrice";
    }
}
