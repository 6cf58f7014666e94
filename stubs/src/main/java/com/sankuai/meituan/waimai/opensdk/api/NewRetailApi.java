// Stand-in for the Meituan open SDK's retail item API (com.sankuai.meituan.waimai.opensdk.api.NewRetailApi), answered by the in-memory platform stubs.MeituanPlatform.
package com.sankuai.meituan.waimai.opensdk.api;

import com.sankuai.meituan.waimai.opensdk.exception.ApiOpException;
import com.sankuai.meituan.waimai.opensdk.exception.ApiSysException;
import com.sankuai.meituan.waimai.opensdk.vo.RetailParam;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuPriceParam;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuStockParam;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuParam;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;

import java.util.List;
import java.util.stream.Collectors;

import stubs.MeituanPlatform;

/**
 * Reads the retail items of a store and sets the prices and stock of their SKUs. The updates answer
 * "ok"; a refused call throws {@link ApiOpException}.
 */
public class NewRetailApi {

    public RetailParam retailGet(SystemParam systemParam, String appPoiCode, String appFoodCode) throws ApiOpException, ApiSysException {
        OrderAPI.checkSystemParam(systemParam);
        // Here and in the other calls of this class, the in-memory MeituanPlatform answers,
        // whereas the Meituan SDK sends the call to the open platform over HTTP.
        return MeituanPlatform.get().retailGet(systemParam, appPoiCode, appFoodCode);
    }

    public List<RetailParam> retailListByPage(SystemParam systemParam, String appPoiCode, int pageNum, int pageSize) throws ApiOpException, ApiSysException {
        OrderAPI.checkSystemParam(systemParam);
        return MeituanPlatform.get().retailList(systemParam, appPoiCode, pageNum, pageSize);
    }

    public String updateRetailSkuPrice(SystemParam systemParam, String appPoiCode, List<RetailSkuPriceParam> foodData) throws ApiOpException, ApiSysException {
        OrderAPI.checkSystemParam(systemParam);
        MeituanPlatform.get().updateSkus(systemParam, appPoiCode, foodData, RetailSkuPriceParam::getApp_food_code,
                food -> food.getSkus().stream().map(s -> new String[]{s.getSku_id(), s.getPrice()}).collect(Collectors.toList()),
                RetailSkuParam::setPrice);
        return "ok";
    }

    public String updateRetailSkuStock(SystemParam systemParam, String appPoiCode, List<RetailSkuStockParam> foodData) throws ApiOpException, ApiSysException {
        OrderAPI.checkSystemParam(systemParam);
        MeituanPlatform.get().updateSkus(systemParam, appPoiCode, foodData, RetailSkuStockParam::getApp_food_code,
                food -> food.getSkus().stream().map(s -> new String[]{s.getSku_id(), s.getStock()}).collect(Collectors.toList()),
                RetailSkuParam::setStock);
        return "ok";
    }
}
