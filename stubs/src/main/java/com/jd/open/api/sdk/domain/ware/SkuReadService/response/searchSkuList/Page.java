// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): the result of the SKU list.
package com.jd.open.api.sdk.domain.ware.SkuReadService.response.searchSkuList;

import java.util.List;

import lombok.Data;

@Data
public class Page {

    private List<Sku> data;
}
