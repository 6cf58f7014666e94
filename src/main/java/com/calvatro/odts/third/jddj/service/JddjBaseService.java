/*
 * Shared default logic for calling the platform's open API. reqeustJdApi turns a parameter object
 * into JSON, signs the request with the app secret and posts it as form fields. It then unwraps a
 * two-level response envelope into a JSONObject, or throws a business exception. Implementations
 * only supply the REST client through getCommonRestService, and amountOfCents converts cent
 * amounts to yuan.
 */
package com.calvatro.odts.third.jddj.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.order.oms.mq.CommonRestService;
import com.calvatro.odts.third.jddj.model.JddjBaseRequestDTO;
import com.calvatro.odts.third.jddj.model.JddjBaseResponseDTO;
import com.calvatro.odts.third.jddj.util.JddjSignUtils;
import com.calvatro.util.date.DateFormat;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public interface JddjBaseService {

    CommonRestService getCommonRestService();

    default JSONObject reqeustJdApi(String url, AuthConfigPO auth, Object param){
        JddjBaseRequestDTO request = new JddjBaseRequestDTO();
        request.setFormat("json");
        request.setV("1.0");
        request.setTimestamp(DateFormat.DATE_DASH_TIME_COLON.format(new Date()));
        request.setJd_param_json(JSON.toJSONString(param));
        request.setApp_key(auth.getAppKey());
        request.setToken(auth.getAccessToken());
        // The sign is computed from the already-filled request, so this call must come after the
        // other fields are set.
        request.setSign(JddjSignUtils.getSignByMd5(request, auth.getAppSecret()));

        // LinkedMultiValueMap keeps insertion order, so the form fields are sent in exactly this
        // order.
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add("token", request.getToken());
        params.add("app_key", request.getApp_key());
        params.add("timestamp", request.getTimestamp());
        params.add("sign", request.getSign());
        params.add("format", request.getFormat());
        params.add("v", request.getV());
        params.add("jd_param_json", request.getJd_param_json());

        // A null return from the POST helper is handled below as error 140062.
        JddjBaseResponseDTO response = this.getCommonRestService().sendSimplePostRequest(url,
                params,
                JddjBaseResponseDTO.class,
                10000L);
        // The outer envelope must carry code "0" and a non-blank data string, which holds a second
        // JSON envelope with its own code.
        if (response != null && !StringUtils.isBlank(response.getData())
                && Objects.equals("0", response.getCode())) {
            JddjBaseResponseDTO data = JSON.parseObject(response.getData(), JddjBaseResponseDTO.class);
            if (data != null && Objects.equals("0", data.getCode())) {
                JSONObject result = new JSONObject();
                // Only a result that starts with "{" is parsed; an empty result or a JSON array
                // yields an empty JSONObject, so success never returns null.
                if (StringUtils.isNotEmpty(data.getResult()) && data.getResult().startsWith("{")) {
                    result = JSON.parseObject(data.getResult());
                }
                return result;
            } else {
                // An inner failure reports the inner message, or the outer one when there is no inner result.
                throw OdyExceptionFactory.businessException("140063", data != null ? data.getMsg() : response.getMsg());
            }
        } else {
            // Outer failure or no response gives code 140062, with the outer message or an empty
            // message when there is no response.
            throw OdyExceptionFactory.businessException("140062", response != null ? response.getMsg() : "");
        }
    }

    /**
     * Interface field, so it is implicitly public static final and shared by every implementation.
     */
    BigDecimal CENT = new BigDecimal("0.01");

    /**
     * 将以分为单位的金额转换为元，为空时返回0
     */
    default BigDecimal amountOfCents(Number cents) {
        if (cents == null) return BigDecimal.ZERO;
        // Only the long value is used, so fractions are truncated: 1999 becomes 19.99, and 12.7
        // becomes 0.12.
        return new BigDecimal(cents.longValue()).multiply(CENT);
    }
}
