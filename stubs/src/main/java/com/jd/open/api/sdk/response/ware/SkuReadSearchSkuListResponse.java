// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): the SKUs of a ware.
package com.jd.open.api.sdk.response.ware;

import com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList.Page;
import com.jd.open.api.sdk.response.AbstractResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SkuReadSearchSkuListResponse extends AbstractResponse {

    private Page page;
}
