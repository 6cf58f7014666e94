/*
 * Holds the identifiers and audit data for syncing one store product with a third-party channel.
 * It holds channel, shop, SKU and goods ids, a sync record id, an isSyncMdt flag and the last
 * update's user and time. Annotations choose what reaches JSON output. Under fastjson, only
 * platformSkuId, merchantSkuId and platformGoodsId are written. Under Jackson, platformShopId and
 * merchantShopId are also written, because they carry no JsonIgnore. No equals or hashCode is
 * defined, so two instances are equal only when they are the same object.
 */
package com.calvatro.odts.common.model.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.sql.Timestamp;

public class ThirdMpSyncBaseDTO implements Serializable {
    /**
     * JSONField with serialize = false stops fastjson writing the field but still lets it read the
     * field from input, while JsonIgnore makes Jackson skip it both ways.
     */
    @JSONField(serialize = false)
    @JsonIgnore
    private String channelCode;
    //渠道sku id
    private String platformSkuId;
    //门店商品id
    @JSONField(serialize = false)
    @JsonIgnore
    private String storeMpId;
    //同步记录id
    @JSONField(serialize = false)
    @JsonIgnore
    private Long thirdMpSyncId;
    //渠道门店id
    @JSONField(serialize = false)
    private String platformShopId;
    //商家sku id
    private String merchantSkuId;
    //系统门店id
    @JSONField(serialize = false)
    private String merchantShopId;
    //变更人id
    @JSONField(serialize = false)
    @JsonIgnore
    private Long updateUserid;
    //变更人
    @JSONField(serialize = false)
    @JsonIgnore
    private String updateUsername;
    //更新时间
    @JSONField(serialize = false)
    @JsonIgnore
    private Timestamp updateTime;

    /**
     * A nullable Integer that both JSON libraries leave out of output, so it is only carried
     * inside the program.
     */
    @JSONField(serialize = false)
    @JsonIgnore
    private Integer isSyncMdt;

    //渠道商品id
    private String platformGoodsId;


    public Integer getIsSyncMdt() {
        return isSyncMdt;
    }

    public void setIsSyncMdt(Integer isSyncMdt) {
        this.isSyncMdt = isSyncMdt;
    }

    public String getMerchantSkuId() {
        return merchantSkuId;
    }

    public void setMerchantSkuId(String merchantSkuId) {
        this.merchantSkuId = merchantSkuId;
    }

    public String getMerchantShopId() {
        return merchantShopId;
    }

    public void setMerchantShopId(String merchantShopId) {
        this.merchantShopId = merchantShopId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPlatformSkuId() {
        return platformSkuId;
    }

    public void setPlatformSkuId(String platformSkuId) {
        this.platformSkuId = platformSkuId;
    }

    public String getStoreMpId() {
        return storeMpId;
    }

    public void setStoreMpId(String storeMpId) {
        this.storeMpId = storeMpId;
    }

    public Long getThirdMpSyncId() {
        return thirdMpSyncId;
    }

    public void setThirdMpSyncId(Long thirdMpSyncId) {
        this.thirdMpSyncId = thirdMpSyncId;
    }

    public String getPlatformShopId() {
        return platformShopId;
    }

    public void setPlatformShopId(String platformShopId) {
        this.platformShopId = platformShopId;
    }

    public Long getUpdateUserid() {
        return updateUserid;
    }

    public void setUpdateUserid(Long updateUserid) {
        this.updateUserid = updateUserid;
    }

    public String getUpdateUsername() {
        return updateUsername;
    }

    public void setUpdateUsername(String updateUsername) {
        this.updateUsername = updateUsername;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    public String getPlatformGoodsId() {
        return platformGoodsId;
    }

    public void setPlatformGoodsId(String platformGoodsId) {
        this.platformGoodsId = platformGoodsId;
    }
}
