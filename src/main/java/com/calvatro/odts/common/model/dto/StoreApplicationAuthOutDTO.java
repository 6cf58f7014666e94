/*
 * Plain bean describing one store's application authorization. It holds an app key, app secret,
 * access token and API URL, the ISV-side store, merchant and company ids, and the matching
 * third-party store and merchant ids, codes and names. It has no constructor of its own and no
 * logic, so every field stays null until set, and nothing ties the fields to one another.
 */
package com.calvatro.odts.common.model.dto;

public class StoreApplicationAuthOutDTO {

    private String appKey;

    private String apiUrl;

    private String appSecret;

    private String accessToken;

    private String channelCode;

    private String isvEnvcode;

    /**
     * ISV-side ids are Long here while third-party ids are String; StoreMapping holds isvStoreId
     * as a String, so moving a value between them needs String.valueOf or Long.valueOf, and
     * Long.valueOf throws NumberFormatException on non-numeric text.
     */
    private Long isvStoreId;

    private Long isvMerchantId;

    /**
     * Third-party store id and code are separate fields, matching the separate thirdStoreIds and
     * thirdStoreCodes criteria in StoreApplicationAuthInDTO.
     */
    private String thirdStoreId;

    private String thirdMerchantId;

    private String thirdMerchantCode;

    private String thirdMerchantName;

    private String thirdStoreCode;

    private String thirdStoreName;

    /**
     * applicationAuthId and isvCompanyId share their Long type with applicationAuthIds and
     * isvCompanyId in StoreApplicationAuthInDTO.
     */
    private Long applicationAuthId;

    private Long isvCompanyId;


    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getIsvEnvcode() {
        return isvEnvcode;
    }

    public void setIsvEnvcode(String isvEnvcode) {
        this.isvEnvcode = isvEnvcode;
    }

    public Long getIsvStoreId() {
        return isvStoreId;
    }

    public void setIsvStoreId(Long isvStoreId) {
        this.isvStoreId = isvStoreId;
    }

    public Long getIsvMerchantId() {
        return isvMerchantId;
    }

    public void setIsvMerchantId(Long isvMerchantId) {
        this.isvMerchantId = isvMerchantId;
    }

    public String getThirdStoreId() {
        return thirdStoreId;
    }

    public void setThirdStoreId(String thirdStoreId) {
        this.thirdStoreId = thirdStoreId;
    }

    public String getThirdMerchantId() {
        return thirdMerchantId;
    }

    public void setThirdMerchantId(String thirdMerchantId) {
        this.thirdMerchantId = thirdMerchantId;
    }

    public String getThirdMerchantCode() {
        return thirdMerchantCode;
    }

    public void setThirdMerchantCode(String thirdMerchantCode) {
        this.thirdMerchantCode = thirdMerchantCode;
    }

    public String getThirdMerchantName() {
        return thirdMerchantName;
    }

    public void setThirdMerchantName(String thirdMerchantName) {
        this.thirdMerchantName = thirdMerchantName;
    }

    public String getThirdStoreCode() {
        return thirdStoreCode;
    }

    public void setThirdStoreCode(String thirdStoreCode) {
        this.thirdStoreCode = thirdStoreCode;
    }

    public String getThirdStoreName() {
        return thirdStoreName;
    }

    public void setThirdStoreName(String thirdStoreName) {
        this.thirdStoreName = thirdStoreName;
    }

    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    public Long getIsvCompanyId() {
        return isvCompanyId;
    }

    public void setIsvCompanyId(Long isvCompanyId) {
        this.isvCompanyId = isvCompanyId;
    }
}
