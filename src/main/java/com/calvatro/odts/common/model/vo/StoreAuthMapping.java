/*
 * Describes one store's authorization binding. It links an ISV, a company, application info and
 * application auth records, and ISV channel merchant and store configs, with the channel and
 * organization the grant was made on. It also holds the issued tokens, the app key and secret, and
 * an expiry kept both as a Date and as a count of seconds. The class extends Pagination and
 * inherits whatever paging state that class keeps. A list of ISV merchant ids sits beside the
 * single one. Every accessor stores or returns its field as given, with no validation or
 * derivation between fields.
 */
package com.calvatro.odts.common.model.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.calvatro.page.Pagination;

import java.util.Date;
import java.util.List;

public class StoreAuthMapping extends Pagination  {

    // 授权机构id
    private Long orgId;

    // isv_id
    private Long isvId;


    // 公司id
    private Long companyId;

    // 应用信息表id
    private Long applicationInfoId;

    // 应用授权表id
    private Long applicationAuthId;

    // isv渠道商家配置id
    private Long isvChannelMerchantId;

    // isv渠道店铺配置id
    private Long isvChannelStoreId;

    // isv商家编码id
    private Long isvMerchantId;

    // 授权渠道
    private String authChannelCode;

    // 授权渠道的机构id
    private String authChannelId;

    //授权机构名称
    private String authOrgName;

    //授权机构编码
    private String authOrgCode;

    //过期时间
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date expireTime;

    //过期时间(秒)
    private Long expiresIn;

    //多平台授权码
    private String accessToken;

    //多平台刷新码
    private String refreshToken;

    //多平台ID
    private String openId;

    /**
     * A separate field from authChannelCode, and nothing links the two. Setting one leaves the
     * other unchanged, so code that reads one must know which one was filled.
     */
    private String channelCode;

    /**
     * Paired with appSecret below. Both are plain Strings, stored and returned exactly as passed
     * in.
     */
    private String appKey;

    //秘钥
    private String appSecret;

    /**
     * Holds several ISV merchant ids next to the single isvMerchantId. The getter returns this
     * list itself, so changes a caller makes to it affect this object.
     */
    private List<Long> isvMerchantIds;

    //渠道店铺名称
    private String channelStoreName;

    //渠道店铺编码
    private String channelStoreCode;

    //渠道店铺id
    private String channelStoreId;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getApplicationInfoId() {
        return applicationInfoId;
    }

    public void setApplicationInfoId(Long applicationInfoId) {
        this.applicationInfoId = applicationInfoId;
    }

    public Long getIsvChannelMerchantId() {
        return isvChannelMerchantId;
    }

    public void setIsvChannelMerchantId(Long isvChannelMerchantId) {
        this.isvChannelMerchantId = isvChannelMerchantId;
    }

    public Long getIsvChannelStoreId() {
        return isvChannelStoreId;
    }

    public void setIsvChannelStoreId(Long isvChannelStoreId) {
        this.isvChannelStoreId = isvChannelStoreId;
    }

    public String getAuthChannelCode() {
        return authChannelCode;
    }

    public void setAuthChannelCode(String authChannelCode) {
        this.authChannelCode = authChannelCode;
    }

    public String getAuthChannelId() {
        return authChannelId;
    }

    public void setAuthChannelId(String authChannelId) {
        this.authChannelId = authChannelId;
    }

    public String getAuthOrgName() {
        return authOrgName;
    }

    public void setAuthOrgName(String authOrgName) {
        this.authOrgName = authOrgName;
    }

    public String getAuthOrgCode() {
        return authOrgCode;
    }

    public void setAuthOrgCode(String authOrgCode) {
        this.authOrgCode = authOrgCode;
    }

    /**
     * Jackson writes and reads this value with the pattern year-month-day hour:minute:second in
     * zone GMT+8. The text therefore shows wall-clock time at UTC+8 whatever the server's zone, so
     * an instant at 00:30 UTC appears as 08:30.
     */
    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    /**
     * The seconds count is not converted to or from expireTime. Setting 7200 here leaves
     * expireTime null unless it is set too.
     */
    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Replacing the refresh token does not touch accessToken, expireTime or expiresIn. After a
     * token refresh, each of those must be set on its own.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }


    public Long getIsvId() {
        return isvId;
    }

    public void setIsvId(Long isvId) {
        this.isvId = isvId;
    }

    public Long getIsvMerchantId() {
        return isvMerchantId;
    }

    public void setIsvMerchantId(Long isvMerchantId) {
        this.isvMerchantId = isvMerchantId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns the stored list reference, or null if it was never set. This method does not give
     * back an empty list.
     */
    public List<Long> getIsvMerchantIds() {
        return isvMerchantIds;
    }

    public void setIsvMerchantIds(List<Long> isvMerchantIds) {
        this.isvMerchantIds = isvMerchantIds;
    }

    public String getChannelStoreName() {
        return channelStoreName;
    }

    public void setChannelStoreName(String channelStoreName) {
        this.channelStoreName = channelStoreName;
    }

    public String getChannelStoreCode() {
        return channelStoreCode;
    }

    public void setChannelStoreCode(String channelStoreCode) {
        this.channelStoreCode = channelStoreCode;
    }

    public String getChannelStoreId() {
        return channelStoreId;
    }

    public void setChannelStoreId(String channelStoreId) {
        this.channelStoreId = channelStoreId;
    }
}
