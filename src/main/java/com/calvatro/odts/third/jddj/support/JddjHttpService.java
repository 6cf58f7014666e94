/*
 * Signs batch update requests for the JDDJ open platform and posts them as form parameters. Each
 * method serialises the business params to jd_param_json and builds a WebRequestDTO of system
 * fields. It signs that DTO with the app secret through SignUtils, then posts it with HttpUtil to
 * an endpoint path appended to the given base URL. Each method returns the raw response body, or
 * null if anything inside the try throws, so callers must handle null.
 */
package com.calvatro.odts.third.jddj.support;

import com.alibaba.fastjson.JSON;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import o2o.openplatform.sdk.dto.WebRequestDTO;
import o2o.openplatform.sdk.util.HttpUtil;
import o2o.openplatform.sdk.util.SignUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class JddjHttpService {
    private static final Logger logger = LoggerFactory.getLogger(JddjHttpService.class);

    /**
     * Identical to batchUpdateStock except for the endpoint path.
     */
    public String batchUpdatePrice(JddjSystemParam systemParam,Map<String, Object> params, String url) {
        String response = null;
        // Adds a trailing slash to the base URL, so "base" and "base/" both lead to
        // "base/djapi/...". This runs outside the try, so a null url throws to the caller instead
        // of returning null.
        url = url.endsWith("/") ? url : url + "/";
        try {
            String format = "json";
            String v = "1.0";
            // The timestamp is formatted once and used both in the signature and in the posted
            // fields, so the two match. A new SimpleDateFormat per call shares no formatter state
            // between concurrent calls.
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Timestamp(System.currentTimeMillis()));
            String jdParamJson = JSON.toJSONString(params);
            WebRequestDTO webReqeustDTO = new WebRequestDTO();
            webReqeustDTO.setApp_key(systemParam.getAppKey());
            webReqeustDTO.setFormat(format);
            webReqeustDTO.setJd_param_json(jdParamJson);
            webReqeustDTO.setTimestamp(timestamp);
            webReqeustDTO.setToken(systemParam.getToken());
            webReqeustDTO.setV(v);

            //根据请求参数得到签名，并放入请求参数
            String sign = SignUtils.getSignByMD5(webReqeustDTO, systemParam.getAppSecret());

            // These posted values must be exactly the ones set on the signed DTO, so change both
            // together.
            Map<String, Object> param = new HashMap<String, Object>();//请求参数
            param.put("token", systemParam.getToken());  //商家token
            param.put("app_key", systemParam.getAppKey());  //app_key
            param.put("timestamp", timestamp);    //时间戳 格式为yyyy-MM-dd HH:mm:ss
            param.put("sign", sign);        //通过md5得到的签名串
            param.put("format", format);  //返回值格式 json
            param.put("v", v); //API版本 当前为1.0
            param.put("jd_param_json", jdParamJson); //业务请求参数；
            response = HttpUtil.sendSimplePostRequest(url + "djapi/venderprice/updateStationPrice", param);
        } catch (Exception e) {
            // Failures are logged and swallowed; response stays null.
            OdyExceptionFactory.log(e);
            logger.error("JddjHttpService.batchUpdatePrice() error", e);
        }
        return response;
    }

    /**
     * The stock caller passes stationNo, userPin and skuStockList as params.
     */
    public String batchUpdateStock(JddjSystemParam systemParam,Map<String, Object> params, String url) {
        String response = null;
        url = url.endsWith("/") ? url : url + "/";
        try {
            String format = "json";
            String v = "1.0";
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Timestamp(System.currentTimeMillis()));
            String jdParamJson = JSON.toJSONString(params);
            WebRequestDTO webReqeustDTO = new WebRequestDTO();
            webReqeustDTO.setApp_key(systemParam.getAppKey());
            webReqeustDTO.setFormat(format);
            webReqeustDTO.setJd_param_json(jdParamJson);
            webReqeustDTO.setTimestamp(timestamp);
            webReqeustDTO.setToken(systemParam.getToken());
            webReqeustDTO.setV(v);

            //根据请求参数得到签名，并放入请求参数
            String sign = SignUtils.getSignByMD5(webReqeustDTO, systemParam.getAppSecret());

            Map<String, Object> param = new HashMap<String, Object>();//请求参数
            param.put("token", systemParam.getToken());  //商家token
            param.put("app_key", systemParam.getAppKey());  //app_key
            param.put("timestamp", timestamp);    //时间戳 格式为yyyy-MM-dd HH:mm:ss
            param.put("sign", sign);        //通过md5得到的签名串
            param.put("format", format);  //返回值格式 json
            param.put("v", v); //API版本 当前为1.0
            param.put("jd_param_json", jdParamJson); //业务请求参数；
            // Same signing and form layout as the price call, posted to the batch stock quantity
            // endpoint.
            response = HttpUtil.sendSimplePostRequest(url + "djapi/stock/batchUpdateCurrentQtys", param);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("JddjHttpService.batchUpdateStock() error", e);
        }
        return response;
    }

}
