/*
 * Declares the JD channel operations: full and incremental product processing for a SPU, stock and
 * price updates that take a ready-built request and return the SDK response, and return handling
 * by outer order code. Every method takes the store's auth config, and the product and return
 * methods declare Exception.
 */
package com.calvatro.odts.third.jd.service;

import com.jd.open.api.sdk.request.ware.PriceWriteUpdateSkuJdPriceRequest;
import com.jd.open.api.sdk.request.ware.StockWriteUpdateSkuStockRequest;
import com.jd.open.api.sdk.response.ware.PriceWriteUpdateSkuJdPriceResponse;
import com.jd.open.api.sdk.response.ware.StockWriteUpdateSkuStockResponse;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.ChannelItemPO;

public interface JdChannelManage {

    void dealFullJdProductWithTx(AuthConfigPO authConfig, Long spuId) throws Exception;

    void dealIncrementJdProductWithTx(AuthConfigPO authConfig, Long spuId, ChannelItemPO channelItemPO) throws Exception;

    StockWriteUpdateSkuStockResponse updateSkuStock(AuthConfigPO authConfig, StockWriteUpdateSkuStockRequest request);

    void dealJdSoReturnWithTx(String outOrderCode, AuthConfigPO auth) throws Exception;

    PriceWriteUpdateSkuJdPriceResponse updateSkuPrice(AuthConfigPO authConfig, PriceWriteUpdateSkuJdPriceRequest request);
}
