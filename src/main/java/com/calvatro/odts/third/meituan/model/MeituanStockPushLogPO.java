/*
 * Holds one queued stock change for a Meituan SKU. The store-side ids (store stock, merchant,
 * store, item, sku) say what changed, and the channel ids say where on Meituan the change goes.
 * pushMessage and pushStatus record how the push went. The class has only plain getters and
 * setters with no checks or defaults, so a new instance has a null pushStatus until a caller sets
 * it.
 */
package com.calvatro.odts.third.meituan.model;

import com.calvatro.odts.core.base.BasePO;

/**
 * 美团商品库存推送日志：a stock change of a store product waiting to be pushed to one Meituan SKU
 * mapping. pushStatus starts at ProductConstant.PUSH_STATUS_DEFAULT and becomes OK or FAIL once pushed;
 * itemsPerPage bounds the list of the unpushed ones.
 */
public class MeituanStockPushLogPO extends BasePO {

    private static final long serialVersionUID = 1L;

    /**
     * The store stock record whose change this row carries.
     */
    private Long storeStockId;

    private Long merchantId;

    private Long storeId;

    private String channelCode;

    /** 中台商品id */
    private Long itemId;

    /** 店铺商品id (the stock message's item) */
    private Long skuId;

    /**
     * Free text recorded for the push; no format is checked here.
     */
    private String pushMessage;

    /**
     * Integer push state; compare it against the ProductConstant push status values rather than
     * raw numbers.
     */
    private Integer pushStatus;

    /**
     * Channel-side merchant and store ids are kept as strings, unlike the Long store-side ids, so
     * they hold the channel's id text as received.
     */
    private String channelMerchantId;

    private String channelStoreId;

    /** 美团 app_food_code */
    private String channelItemId;

    /** 美团 sku_id */
    private String channelSkuId;

    public Long getStoreStockId() {
        return storeStockId;
    }

    public void setStoreStockId(Long storeStockId) {
        this.storeStockId = storeStockId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    public Integer getPushStatus() {
        return pushStatus;
    }

    /**
     * Accepts any value, including null; nothing here limits it to the push status constants.
     */
    public void setPushStatus(Integer pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getChannelMerchantId() {
        return channelMerchantId;
    }

    public void setChannelMerchantId(String channelMerchantId) {
        this.channelMerchantId = channelMerchantId;
    }

    public String getChannelStoreId() {
        return channelStoreId;
    }

    public void setChannelStoreId(String channelStoreId) {
        this.channelStoreId = channelStoreId;
    }

    public String getChannelItemId() {
        return channelItemId;
    }

    public void setChannelItemId(String channelItemId) {
        this.channelItemId = channelItemId;
    }

    public String getChannelSkuId() {
        return channelSkuId;
    }

    public void setChannelSkuId(String channelSkuId) {
        this.channelSkuId = channelSkuId;
    }
}
