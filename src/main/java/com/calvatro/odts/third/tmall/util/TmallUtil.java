/*
 * Refreshes a Tmall OAuth access token. It posts a refresh_token grant with the stored refresh
 * token, app key and secret to the refresh URL taken from the auth config's application info, then
 * reads access_token and refresh_token from the JSON reply into a TmallRefreshToken. The main
 * method is a standalone manual call against a fixed token endpoint that prints the raw reply.
 */
package com.calvatro.odts.third.tmall.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.model.po.TmallRefreshToken;
import com.calvatro.odts.exception.BusinessException;
import com.taobao.api.internal.util.WebUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TmallUtil {
    public static void main(String[] args) {
        String url = "https://oauth.taobao.com/token";
        Map<String, String> props = new HashMap<>();
        props.put("grant_type","refresh_token");
        props.put("refresh_token", "YOUR_REFRESH_TOKEN");
        props.put("client_id", "YOUR_APP_KEY");
        props.put("client_secret", "YOUR_APP_SECRET");
        String s = "";
        try {
            // Both connect and read timeouts are 30000 milliseconds.
            s = WebUtils.doPost(url, props, 30000, 30000);
            System.out.println(s);
        } catch (IOException e) {
            OdyExceptionFactory.log(e);
        }
    }

    public static TmallRefreshToken tmallRefreshToken(AuthConfigPO applicationAuthPo) throws BusinessException {
        TmallRefreshToken tmallRefreshToken = new TmallRefreshToken();
        Map<String, String> props = new HashMap<>();
        props.put("grant_type", "refresh_token");
        props.put("refresh_token",applicationAuthPo.getRefreshToken());
        props.put("client_id", applicationAuthPo.getAppKey());
        props.put("client_secret", applicationAuthPo.getAppSecret());
        try {
            String s = WebUtils.doPost(applicationAuthPo.getApplicationInfo().getRefreshTokenUrl(), props, 30000, 30000);
            // A reply without these keys, such as an error reply, leaves the token fields null,
            // because getString returns null for a missing key and no error is raised.
            JSONObject result = JSON.parseObject(s);
            tmallRefreshToken.setAccessToken(result.getString("access_token"));
            tmallRefreshToken.setRefreshToken(result.getString("refresh_token"));
            return tmallRefreshToken;
        } catch (IOException e) {
            // Only IOException is wrapped, into a business exception with code 140084 whose
            // argument is the current access token. Parse errors propagate unchanged.
            throw OdyExceptionFactory.businessException(e,"140084",new Object[]{applicationAuthPo.getAccessToken()});
        }
    }
}
