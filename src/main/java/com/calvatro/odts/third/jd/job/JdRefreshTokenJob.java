/*
 * Scheduled job that obtains or refreshes platform OAuth tokens for each store authorization that
 * has an application id, app key and app secret. It batch-loads the linked application settings
 * and builds each token URL from the application's refresh-token base URL. It then picks either an
 * authorization-code grant or a refresh-token grant, posts the request, and writes the returned
 * tokens, expiry and raw response fields into the authorization. Successful authorizations are
 * saved together in one batch at the end, and failed ones keep their stored values.
 */
package com.calvatro.odts.third.jd.job;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.po.ApplicationInfo;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.common.service.ApplicationManage;
import com.calvatro.odts.common.service.AuthConfigManage;
import com.calvatro.odts.common.util.HttpUtil;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p/>
 * 京东刷新token
 */
@JobHandler("jdRefreshTokenJob")
@Component
public class JdRefreshTokenJob extends XxlJobHandler<String> {

    @Autowired
    private AuthConfigManage authConfigManage;

    @Autowired
    private ApplicationManage applicationManage;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String s, int modTotal, int modIndex) throws Exception {

        // Loads every authorization for the channel; the query is not narrowed by companyId.
        List<AuthConfigPO> authConfigs = authConfigManage.listPO(new Q().selectAll().eq("channelCode", OdtsChannelEnums.JD.getChannelCode()));
        authConfigs = authConfigs.stream().filter(item -> Objects.nonNull(item.getApplicationInfoId())).filter(item -> StringUtils.isNotEmpty(item.getAppKey()))
                .filter(item -> StringUtils.isNotEmpty(item.getAppSecret())).collect(Collectors.toList());
        if(CollectionUtils.isEmpty(authConfigs)) {
            return;
        }
        Map<Long, ApplicationInfo> applicationInfoMap = Maps.newHashMap();
        Set<Long> applicationInfoIdList = authConfigs.stream().map(AuthConfigPO::getApplicationInfoId).collect(Collectors.toSet());
        if(CollectionUtils.isEmpty(applicationInfoIdList)) {
            return;
        }
        // Collectors.toMap throws IllegalStateException if the application query returns two rows
        // with the same id.
        applicationInfoMap = applicationManage.queryByIdList(Lists.newArrayList(applicationInfoIdList)).stream().collect(Collectors.toMap(ApplicationInfo::getId, Function.identity()));

        List<AuthConfigPO> shouldUpdateTokenList = Lists.newArrayList();
        for(AuthConfigPO authConfigPo : authConfigs) {
            ApplicationInfo applicationInfo = applicationInfoMap.get(authConfigPo.getApplicationInfoId());
            // A missing application, or an empty refresh-token URL below, is treated as a
            // configuration error: logged as a warning, and that authorization is skipped.
            if(applicationInfo == null) {
                logger.warn("应用配置有误，配置不存在，应用id：{}", authConfigPo.getApplicationInfoId());
                continue;
            }
            String url = applicationInfo.getRefreshTokenUrl();
            if(StringUtils.isEmpty(url)) {
                logger.warn("应用配置有误，refreshTokenUrl不存在，应用id：{}", authConfigPo.getApplicationInfoId());
                continue;
            }
            StringBuilder urlBuilder = new StringBuilder(url);
            // Ensures one slash before the endpoint name, so a base ending in "/oauth" or in
            // "/oauth/" both become "/oauth/access_token" or "/oauth/refresh_token".
            if(!url.endsWith("/")) {
                urlBuilder.append("/");
            }
            boolean needQuery = false;
            Map<String, Object> params = null;
            // 如果存在authCode 且缺少accessToken或refreshToken，则通过authCode获取accessToken，否则使用refreshToken刷新
            if(StringUtils.isNotEmpty(authConfigPo.getAuthCode()) && (StringUtils.isEmpty(authConfigPo.getAccessToken()) ||
                    StringUtils.isEmpty(authConfigPo.getRefreshToken()))) {
                // Example: an auth code with an access token but an empty refresh token takes this
                // branch. With both tokens present, it falls through to the refresh branch below.
                needQuery = true;
                params = ImmutableMap.of(
                        "app_key", authConfigPo.getAppKey(),
                        "app_secret", authConfigPo.getAppSecret(),
                        "grant_type", "authorization_code",
                        "code", authConfigPo.getAuthCode());
                urlBuilder.append("access_token");
            }
            // Checking needQuery stops this branch from overwriting the first branch's URL and
            // parameters when both conditions hold.
            if(!needQuery && StringUtils.isNotEmpty(authConfigPo.getRefreshToken())) {
                needQuery = true;
                params = ImmutableMap.of(
                        "app_key", authConfigPo.getAppKey(),
                        "app_secret", authConfigPo.getAppSecret(),
                        "grant_type", "refresh_token",
                        "refresh_token", authConfigPo.getRefreshToken());
                urlBuilder.append("refresh_token");
            }
            // With no auth code to exchange and no refresh token, nothing can be requested, so the
            // authorization is left unchanged.
            if(!needQuery) {
                continue;
            }
            try {
                // Parameters travel in the query string built by generateUrl, with an empty form
                // body.
                String response = HttpUtil.sendSimplePostRequest(generateUrl(urlBuilder.toString(), params), ImmutableMap.of());
                processResponse(response, authConfigPo);
                // Added to the batch only after processResponse returns, so a failed request is
                // never persisted.
                shouldUpdateTokenList.add(authConfigPo);
            } catch (Exception e) {
                // Caught per authorization so one failure does not stop the others; the log
                // carries only the base URL and the application id.
                OdyExceptionFactory.log(e);
                // 授权配置含密钥和令牌，只记录应用id
                logger.error(String.format("京东获取token错误，请求参数：%s，" +
                        " 应用id：%s", url, authConfigPo.getApplicationInfoId()), e);
            }

        }
        if(CollectionUtils.isNotEmpty(shouldUpdateTokenList)) {
            // One batch write after the loop, skipped entirely when no authorization succeeded.
            authConfigManage.batchUpdateWithTx(shouldUpdateTokenList);
        }
    }

    @Override
    protected String parseParam(String s) {
        return s;
    }

    /**
     * Appends "?" unless it is already there, then key=value& for each entry, then drops the final
     * character. For example, ".../refresh_token" with app_key=a and grant_type=refresh_token
     * gives ".../refresh_token?app_key=a&grant_type=refresh_token". Null values become empty, and
     * ImmutableMap keeps insertion order.
     */
    private String generateUrl(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        if(!url.endsWith("?")) {
            sb.append("?");
        }
        for(Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue().toString()).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private void processResponse(String response, AuthConfigPO authConfigPo) throws Exception {
        JSONObject json = JSON.parseObject(response);
        // A response without access_token is rejected as business exception 140026 with the raw
        // response as cause, before the authorization is touched.
        if(StringUtils.isEmpty(json.getString("access_token"))) {
            throw OdyExceptionFactory.businessException(new Exception(response), "140026");
        }
        authConfigPo.setAccessToken(json.getString("access_token"));
        authConfigPo.setRefreshToken(json.getString("refresh_token"));
        authConfigPo.setExpiresIn(json.getLong("expires_in"));
        // Expiry is the current time plus expires_in seconds, so 86400 gives one day later.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, json.getLong("expires_in").intValue());
        authConfigPo.setExpireTime(calendar.getTime());
        String extParams = authConfigPo.getExtParams();
        // Existing extParams are kept when they parse. If parsing yields null, a new object is
        // used, and every response field is then merged over it, replacing keys of the same name.
        JSONObject object = JSON.parseObject(extParams);
        if(object == null) {
            object = new JSONObject();
        }
        object.putAll(json);
        authConfigPo.setExtParams(object.toJSONString());
    }


}
