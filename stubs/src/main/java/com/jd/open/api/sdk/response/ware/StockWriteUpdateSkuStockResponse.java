// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): the answer to a SKU stock update.
package com.jd.open.api.sdk.response.ware;

import com.jd.open.api.sdk.response.AbstractResponse;

import lombok.Getter;
import lombok.Setter;

/**
 * success tells whether the stock was set; msg says why not.
 */
@Getter
@Setter
public class StockWriteUpdateSkuStockResponse extends AbstractResponse {

    private Boolean success;
}
