/*
 * Sends one signed command to the BeEle API. getRequestParam builds the common parameters around
 * the caller's body, and getSign signs them while the app secret is still in the map.
 * batchUpdateWithCmdType then removes the secret, turns the body into JSON and posts the
 * form-encoded string to the configured API URL.
 */
package com.calvatro.odts.third.beele.support;

import com.calvatro.common.utils.object.JsonUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.third.beele.util.BeEleHttpRequestUtil;
import com.calvatro.odts.third.beele.util.BeEleSignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 接口调用
 */
@Service
public class BeeleHttpService {

    private static final Logger logger = LoggerFactory.getLogger(BeeleHttpService.class);

    /**
     * Returns the unescaped response text, or null when building, signing or posting throws; the
     * exception is logged and not rethrown, so callers must treat null as failure.
     */
    public String batchUpdateWithCmdType(Map<String, Object> body,
                                         AuthConfigPO authConfigPo, String cmdType){
        String result=null;
        try {
            Map<String, Object> param = getRequestParam(body, authConfigPo, cmdType);
            String sign=getSign(param);
            param.put("sign",sign);
            // The secret is only needed for the signature and is removed before the parameters are
            // encoded, so it is not part of the posted form.
            param.remove("secret");
            // The body is JSON-encoded only after signing, so the signer sees it as the caller's
            // Map.
            param.put("body",JsonUtils.objectToJsonString(param.get("body")));
            result = BeEleHttpRequestUtil.sendPost(authConfigPo.getApplicationInfo().getApiUrl(), BeEleHttpRequestUtil.getParamStr(param));
            result= StringEscapeUtils.unescapeJava(result);
        }catch (Exception e){

            OdyExceptionFactory.log(e);
            logger.error("BeeleHttpService.batchUpdateWithCmdType() error",e);
        }
        return result;
    }

    private String getSign(Map<String, Object> param) {
        return BeEleSignUtil.getSign(param);
    }

    private Map<String, Object> getRequestParam(Map<String, Object> body, AuthConfigPO authConfigPo,String cmdType) {
        Map<String,Object> param=new HashMap<>();
        param.put("cmd",cmdType);
        param.put("ticket",BeEleSignUtil.getTicket());
        param.put("source",authConfigPo.getAppKey());
        param.put("body",body);
        param.put("secret",authConfigPo.getAppSecret());
        // Seconds since the epoch, truncated by integer division: 1,234,567 ms gives 1234.
        param.put("timestamp",Calendar.getInstance().getTimeInMillis() / 1000L);
        param.put("version",3);
        param.put("encrypt","");
        return param;
    }




}
