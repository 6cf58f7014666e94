package com.calvatro.odts.third.qimen.util;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class QiMenUtils {

    @Value("${qimen.url}")
    private String qimenHttpUrl;
    private String qimenAppKey;
    private String qimenCustomerId;
    private String qimenAppSecret = "YOUR_QIMEN_APP_SECRET";

    public String getQimenHttpUrl() {
        return qimenHttpUrl;
    }

    public String getQimenAppKey() {
        return qimenAppKey;
    }

    public String getQimenCustomerId() {
        return qimenCustomerId;
    }

    public String getQimenAppSecret() {
        return qimenAppSecret;
    }

    private static Logger logger = LoggerFactory.getLogger(QiMenUtils.class);

    public Map<String,String> getParameterMap(HttpServletRequest request) throws IOException {
        Map<String, String> result = new HashMap<>();
        String qs = request.getQueryString();
        logger.debug("QueryString ={} ParameterMap={}  ", qs , JSONObject.toJSONString(request.getParameterMap()));


        if(qs != null){
            String[] andArray = qs.split("&");
            for(String s : andArray){
                String[] array = s.split("=", 2);
                result.put(URLDecoder.decode(array[0], "UTF-8"), array.length > 1 ? URLDecoder.decode(array[1], "UTF-8") : "");
            }

        }else {
            Map<String, String[]> parameterMap = request.getParameterMap();
            for(Map.Entry<String, String[]> entry: parameterMap.entrySet()){
                result.put(entry.getKey(),entry.getValue()[0]);
            }
        }

        return result;
    }
}
