/*
 * Fetches a Fengniao access token. It builds a salted MD5 signature over the app id, salt and
 * secret, sends them in a GET and logs the raw reply. It returns the token data only when the
 * parsed code is 200.
 */
package com.calvatro.odts.third.fengniao.util;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.third.fengniao.model.TokenResponse;

import cn.hutool.http.HttpUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.DigestUtils;

/**
 * 蜂鸟开放平台接口调用
 */
public class FengniaoWebUtil {

    private static final Logger logger = LoggerFactory.getLogger(FengniaoWebUtil.class);

    /**
     * 获取 access_token：GET {apiUrl}/get_access_token?app_id&salt&signature，
     * signature 为 "app_id=..&salt=..&secret_key=.." URL 编码后的 MD5。失败返回 null
     */
    public static TokenResponse.TokenData getToken(String appKey, String appSecret, String apiUrl) throws Exception {
        // A four-digit salt from 1000 to 9999, since nextInt excludes its upper bound.
        String salt = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
        // The whole text is URL-encoded before hashing, so its = and & separators are hashed as
        // %3D and %26.
        String text = URLEncoder.encode("app_id=" + appKey + "&salt=" + salt + "&secret_key=" + appSecret, "UTF-8");
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appKey);
        params.put("salt", salt);
        // md5DigestAsHex yields lower-case hex.
        params.put("signature", DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8)));
        String result = HttpUtil.get(apiUrl + "/get_access_token", params);
        logger.info("蜂鸟获取token结果：{}", result);
        TokenResponse response = JSON.parseObject(result, TokenResponse.class);
        if (response == null || !Integer.valueOf(200).equals(response.getCode())) {
            return null;
        }
        return response.getData();
    }
}
