/*
 * Sends batch price and stock updates to the Meituan retail SKU API through NewRetailApi and
 * records each call in a log table through the two mappers. In the price path the caller supplies
 * the SystemParam and a LogPO, which the method fills with id, URL, request and response. Any
 * exception there is logged and null is returned, so a price log row is written only when the call
 * and the save both succeed. The stock path builds its own log record from the auth DTO and saves
 * it in a finally block, holding either the response or an exception description.
 */
package com.calvatro.odts.third.meituan.support;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.ChannelCodeEnum;
import com.calvatro.odts.common.model.dto.StoreApplicationAuthOutDTO;
import com.calvatro.odts.common.model.po.LogPO;
import com.calvatro.odts.common.util.UuidUtils;
import com.calvatro.odts.third.meituan.mapper.MeituanPriceLogMapper;
import com.calvatro.odts.third.meituan.mapper.MeituanStockLogMapper;
import com.calvatro.odts.third.meituan.model.MeituanStockLogPO;
import com.sankuai.meituan.waimai.opensdk.api.NewRetailApi;
import com.sankuai.meituan.waimai.opensdk.exception.ApiOpException;
import com.sankuai.meituan.waimai.opensdk.exception.ApiSysException;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuPriceParam;
import com.sankuai.meituan.waimai.opensdk.vo.RetailSkuStockParam;
import com.sankuai.meituan.waimai.opensdk.vo.SystemParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MeituanHttpService {

    private static final Logger logger = LoggerFactory.getLogger(MeituanHttpService.class);

    @Autowired
    private MeituanPriceLogMapper meituanPriceLogMapper;

    @Autowired
    private MeituanStockLogMapper meituanStockLogMapper;


    /**
     * 批量更新价格
     * @param systemParam 美团的系统参数
     * @param appPoiCode 门店appPoiCode
     * @param retailSkuPriceParams 商品价格
     * @param logPo 日志记录
     * @param url 请求的url
     * @return 接口返回结果，异常时为null
     */
    public String batchUpdatePrice(SystemParam systemParam, String appPoiCode, List<RetailSkuPriceParam> retailSkuPriceParams, LogPO logPo, String url) {
        try {
            // This map is used only for the logged request body; the SDK call receives the list
            // directly.
            Map<String, Object> params = new HashMap<>();
            params.put("app_poi_code", appPoiCode);
            params.put("food_data", JSONObject.toJSONString(retailSkuPriceParams));

            logPo.setId(UuidUtils.getUUID());
            // The logged URL is the caller's base URL joined with the fixed price path.
            logPo.setRequestUrl(url + "/api/v1/retail/sku/price");
            logPo.setRequestData(JSONObject.toJSONString(params));

            NewRetailApi newRetailApi = new NewRetailApi();
            String result = newRetailApi.updateRetailSkuPrice(systemParam, appPoiCode, retailSkuPriceParams);

            logPo.setResponseData(result);
            // This line is reached only after a successful SDK call, so failed price updates leave
            // no price log row; a failure in the save itself is also caught below.
            meituanPriceLogMapper.saveMeituanPriceLog(logPo);
            return result;
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("MeituanHttpService.batchUpdatePrice() error", e);
        }
        // Null is the only failure signal this method gives its callers.
        return null;
    }

    /**
     * Returns the SDK result string; on SDK exceptions it returns the exception text instead, so
     * errors reach the caller as text rather than as exceptions. Unchecked exceptions still
     * propagate, after the log row is saved with a null response.
     */
    public String batchUpdateStock(StoreApplicationAuthOutDTO authOutDTO, List<RetailSkuStockParam> retailSkuStockParams, String logType) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_poi_code", authOutDTO.getThirdStoreCode());
        params.put("food_data", JSONObject.toJSONString(retailSkuStockParams));

        MeituanStockLogPO meituanStockLogPo = new MeituanStockLogPO();
        meituanStockLogPo.setId(UuidUtils.getUUID());
        meituanStockLogPo.setLogType(logType);
        meituanStockLogPo.setApplicationAuthId(authOutDTO.getApplicationAuthId());
        meituanStockLogPo.setChannelCode(ChannelCodeEnum.MEITUAN_WAIMAI.getChannelCode());
        meituanStockLogPo.setChannelMerchantId(authOutDTO.getThirdMerchantId());
        meituanStockLogPo.setChannelStoreId(authOutDTO.getThirdStoreId());
        meituanStockLogPo.setCompanyId(authOutDTO.getIsvCompanyId());
        meituanStockLogPo.setRequestUrl(authOutDTO.getApiUrl() + "/api/v1/retail/sku/stock");
        meituanStockLogPo.setRequestData(JSONObject.toJSONString(params));

        // Starts as null so that, if an unchecked exception escapes, the finally block records a
        // null response.
        String result = null;
        try {
            NewRetailApi retailApi = new NewRetailApi();
            SystemParam systemParam = new SystemParam(authOutDTO.getAppKey(), authOutDTO.getAppSecret());
            result = retailApi.updateRetailSkuStock(systemParam, authOutDTO.getThirdStoreCode(), retailSkuStockParams);
            return result;
        } catch (ApiSysException e) {
            OdyExceptionFactory.log(e);
            logger.error("MeituanHttpService.batchUpdateStock() error", e);
            // System errors are recorded as the toString of their exception enum.
            result = e.getExceptionEnum().toString();
            return result;
        } catch (ApiOpException e) {
            OdyExceptionFactory.log(e);
            logger.error("MeituanHttpService.batchUpdateStock() error", e);
            result = e.toString();
            return result;
        } finally {
            // The finally block runs after the return value has been computed, so the log gets
            // either the response or the error text; if the save throws, that exception replaces
            // the return.
            meituanStockLogPo.setResponseData(result);
            meituanStockLogMapper.saveMeituanStockLog(meituanStockLogPo);
        }

    }

}
