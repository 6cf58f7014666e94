/*
 * Mutable holder for two string identifiers of one shop. Its plain getters and setters do no
 * validation, so either value may be null.
 */
package com.calvatro.odts.common.model.dto.queryStore.response;

public class ShopInfoDTO {

    //平台药店id
    private String merchantShopId;
    //药店编码 平台自己的id
    private String platformShopId;

    public String getMerchantShopId() {
        return merchantShopId;
    }

    public void setMerchantShopId(String merchantShopId) {
        this.merchantShopId = merchantShopId;
    }

    public String getPlatformShopId() {
        return platformShopId;
    }

    public void setPlatformShopId(String platformShopId) {
        this.platformShopId = platformShopId;
    }
}
