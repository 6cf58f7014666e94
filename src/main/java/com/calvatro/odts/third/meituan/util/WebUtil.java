package com.calvatro.odts.third.meituan.util;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.third.meituan.model.MeituanRetailDataVO;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 美团商品推送的参数解析
 */
public class WebUtil {

    private static final Logger logger = LoggerFactory.getLogger(WebUtil.class);

    /**
     * The request parameters, read in the given charset, each with its first value; null when the
     * charset is unknown.
     */
    public static Map<String, String> getParameterMap(HttpServletRequest request, String charset) {
        try {
            request.setCharacterEncoding(charset);
        } catch (UnsupportedEncodingException e) {
            logger.error("WebUtil.getParameterMap() unknown charset {}", charset, e);
            return null;
        }
        Map<String, String> params = new HashMap<>();
        request.getParameterMap().forEach((key, values) -> params.put(key, values == null || values.length == 0 ? null : values[0]));
        return params;
    }

    /**
     * retail_data of a "product created" push.
     */
    public static MeituanRetailDataVO getMeituanAddRetailData(String retailData) {
        return parseRetailData(retailData);
    }

    /**
     * retail_data of a "product updated" push.
     */
    public static MeituanRetailDataVO getMeituanUpdateRetailData(String retailData) {
        return parseRetailData(retailData);
    }

    /**
     * retail_data is the JSON object of the item (app_poi_code, app_food_code, name ...).
     */
    private static MeituanRetailDataVO parseRetailData(String retailData) {
        return JSON.parseObject(retailData, MeituanRetailDataVO.class);
    }
}
