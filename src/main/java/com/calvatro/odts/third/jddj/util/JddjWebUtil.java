/*
 * Calls JDDJ open platform endpoints. doPostWithJson wraps the business map as jd_param_json, adds
 * token, app key, timestamp, format and version, signs them and posts a form. listStoreDetails
 * chains such calls for one merchant, unwrapping each reply through result. The base path lives in
 * a static field that Spring fills through an instance setter, so listStoreDetails works only
 * after the component has been created.
 */
package com.calvatro.odts.third.jddj.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.common.model.vo.JDDJStoreDetailVo;
import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;
import com.calvatro.util.date.DateFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o2o.openplatform.sdk.util.HttpUtil;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 调用京东到家接口：业务参数转为 jd_param_json，带上系统参数和签名以表单提交
 */
@Component
public class JddjWebUtil {

    /**
     * 京东到家接口地址（jddj.api.path），门店查询用
     */
    private static String apiPath;

    @Value("${jddj.api.path}")
    public void setApiPath(String path) {
        apiPath = path;
    }

    /**
     * 返回京东到家的应答原文
     */
    public static String doPostWithJson(String url, Map<String, Object> params, String token, String appKey, String appSecret) throws IOException {
        // The DTO is filled first so that the sign, computed last, covers every other field;
        // setting it earlier would leave later fields out of the signature.
        JddjBaseRequestDTO request = new JddjBaseRequestDTO();
        request.setToken(token);
        request.setApp_key(appKey);
        request.setTimestamp(DateFormat.DATE_DASH_TIME_COLON.format(new Date()));
        request.setFormat("json");
        request.setV("1.0");
        // An empty map becomes {} here.
        request.setJd_param_json(JSON.toJSONString(params));
        request.setSign(JddjSignUtils.getSignByMd5(request, appSecret));

        Map<String, Object> form = new HashMap<>();
        form.put("token", request.getToken());
        form.put("app_key", request.getApp_key());
        form.put("timestamp", request.getTimestamp());
        form.put("sign", request.getSign());
        form.put("format", request.getFormat());
        form.put("v", request.getV());
        form.put("jd_param_json", request.getJd_param_json());
        return HttpUtil.sendSimplePostRequest(url, form);
    }

    /**
     * 查询商家的全部门店：先取门店编号列表，再逐个取门店详情
     */
    public static List<JDDJStoreDetailVo> listStoreDetails(String token, String appKey, String appSecret) throws IOException {
        // The first call returns the merchant's station numbers as a JSON array. Each number is
        // then queried under the key StoreNo, so n stores cost n + 1 requests.
        Object stationNos = result(doPostWithJson(apiPath + "/store/getStationsByVenderId", Collections.emptyMap(), token, appKey, appSecret));
        List<JDDJStoreDetailVo> stores = new ArrayList<>();
        for (Object stationNo : JSON.parseArray(String.valueOf(stationNos))) {
            Map<String, Object> params = new HashMap<>();
            params.put("StoreNo", stationNo);
            Object store = result(doPostWithJson(apiPath + "/storeapi/getStoreInfoByStationNo", params, token, appKey, appSecret));
            stores.add(JSON.parseObject(String.valueOf(store), JDDJStoreDetailVo.class));
        }
        return stores;
    }

    /**
     * 应答中的业务结果（data.result），code 不为 "0" 时抛出异常
     */
    private static Object result(String response) {
        JSONObject json = JSON.parseObject(response);
        // Both levels must report code "0": the outer reply and its data object. For example,
        // {"code":"0","data":{"code":"0","result":[1]}} yields [1], while an outer "1" or a
        // missing data throws.
        JSONObject data = json == null || !"0".equals(json.getString("code")) ? null : json.getJSONObject("data");
        if (data == null || !"0".equals(data.getString("code"))) {
            throw new IllegalStateException("调用京东到家接口失败：" + response);
        }
        return data.get("result");
    }
}
