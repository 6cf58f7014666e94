// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): lists the SKUs of a ware.
package com.jd.open.api.sdk.request.ware;

import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.ware.SkuReadSearchSkuListResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SkuReadSearchSkuListRequest implements JdRequest<SkuReadSearchSkuListResponse> {

    private String wareId;

    private String field;

    @Override
    public String getApiMethod() {
        return "jingdong.sku.read.searchSkuList";
    }
}
