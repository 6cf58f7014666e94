/*
 * Carries one SKU's data between layers: its identifiers, names, item, store and merchant
 * references, price, stock and push-status values, plus whatever it inherits from BasePO. Many
 * values come in pairs, a local form such as skuName or storeId next to a channel-prefixed form
 * such as channelSkuName or channelStoreId, so one record holds both sides of a SKU mapping. Every
 * field starts null and is read and written only through plain getters and setters, with no
 * checks, defaults or conversions between related fields.
 */
package com.calvatro.odts.common.model.dto;

import com.calvatro.odts.core.base.BasePO;

import java.math.BigDecimal;
import java.util.List;

/**
 * Extends BasePO, so any fields and behaviour BasePO declares are part of every instance alongside
 * the ones below.
 */
public class OdtsSkuDTO extends BasePO {
    /**
     * If instances are serialized, Java compares this value when reading them back; changing it
     * makes forms written earlier unreadable.
     */
    private static final long serialVersionUID = -8738156550634167688L;
    private Long odyId;
    private Long chId;
    private Long itemId;
    /**
     * The local item id is a Long while itemItemId and channelItemItemId are Strings, so callers
     * cannot treat the paired ids as one type.
     */
    private Long channelItemId;
    private String itemItemId;
    private String channelItemItemId;
    private String skuId;
    private String skuCode;
    /**
     * Held apart from channelOutSkuId below; both are plain Strings, so a caller must pick the
     * right one, as nothing here links or checks them.
     */
    private String channelSkuId;
    private String channelOutSkuId;//渠道skuid
    private String skuName;
    private String channelSkuName;
    private String channelCode;
    private String channelChannelCode;
    private Long merchantId;
    private String channelMerchantId;
    private Long storeId;
    private String channelStoreId;
    private String storeName;
    private String channelStoreName;
    private Integer maxNum;
    private String appPoiCode;
    private String appFoodCode;
    /**
     * Null means no price was set. Compare prices with compareTo rather than equals, since
     * BigDecimal.equals also compares scale: 2.0 and 2.00 are not equal, while compareTo returns
     * 0.
     */
    private BigDecimal price;
    private String stationNo;
    /**
     * Kept as a BigDecimal rather than an integer, so a stock figure may carry a fractional part.
     */
    private BigDecimal virtualAvailableStockNum;
    /**
     * The push statuses are free Strings, so this class enforces no set of allowed values.
     */
    private String priceAutoPushStatus;
    private String stockAutoPushStatus;
    private String numIId;
    /**
     * A String, separate from the BigDecimal price, and this class never parses or syncs one from
     * the other.
     */
    private String skuidPrice;
    private String shopId;
    private String matchStatus;
    /**
     * A list of SKU ids, held alongside the single skuId; the two are set independently.
     */
    private List<String> skuIds;
    private String outerId;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    /**
     * Returns the stored list itself, so a caller adding to or removing from it changes this
     * object's contents.
     */
    public List<String> getSkuIds() {
        return skuIds;
    }

    /**
     * Keeps the caller's list by reference rather than a copy, so later changes the caller makes
     * to that list show through getSkuIds.
     */
    public void setSkuIds(List<String> skuIds) {
        this.skuIds = skuIds;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getChannelStoreName() {
        return channelStoreName;
    }

    public void setChannelStoreName(String channelStoreName) {
        this.channelStoreName = channelStoreName;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getChannelItemId() {
        return channelItemId;
    }

    public void setChannelItemId(Long channelItemId) {
        this.channelItemId = channelItemId;
    }

    public String getItemItemId() {
        return itemItemId;
    }

    public void setItemItemId(String itemItemId) {
        this.itemItemId = itemItemId;
    }

    public String getChannelItemItemId() {
        return channelItemItemId;
    }

    public void setChannelItemItemId(String channelItemItemId) {
        this.channelItemItemId = channelItemItemId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getChannelSkuId() {
        return channelSkuId;
    }

    public void setChannelSkuId(String channelSkuId) {
        this.channelSkuId = channelSkuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getChannelSkuName() {
        return channelSkuName;
    }

    public void setChannelSkuName(String channelSkuName) {
        this.channelSkuName = channelSkuName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelChannelCode() {
        return channelChannelCode;
    }

    public void setChannelChannelCode(String channelChannelCode) {
        this.channelChannelCode = channelChannelCode;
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

    public Integer getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public String getAppPoiCode() {
        return appPoiCode;
    }

    public void setAppPoiCode(String appPoiCode) {
        this.appPoiCode = appPoiCode;
    }

    public String getAppFoodCode() {
        return appFoodCode;
    }

    public void setAppFoodCode(String appFoodCode) {
        this.appFoodCode = appFoodCode;
    }

    /**
     * BigDecimal is immutable, so handing out the stored instance gives a caller no way to alter
     * this object's price.
     */
    public BigDecimal getPrice() {
        return this.price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getVirtualAvailableStockNum() {
        return this.virtualAvailableStockNum;
    }

    public void setVirtualAvailableStockNum(BigDecimal virtualAvailableStockNum) {
        this.virtualAvailableStockNum = virtualAvailableStockNum;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getPriceAutoPushStatus() {
        return priceAutoPushStatus;
    }

    public void setPriceAutoPushStatus(String priceAutoPushStatus) {
        this.priceAutoPushStatus = priceAutoPushStatus;
    }

    public String getStockAutoPushStatus() {
        return stockAutoPushStatus;
    }

    public void setStockAutoPushStatus(String stockAutoPushStatus) {
        this.stockAutoPushStatus = stockAutoPushStatus;
    }

    public Long getOdyId() {
        return this.odyId;
    }

    public void setOdyId(Long odyId) {
        this.odyId = odyId;
    }

    public Long getChId() {
        return this.chId;
    }

    public void setChId(Long chId) {
        this.chId = chId;
    }

    public String getChannelOutSkuId() {
        return this.channelOutSkuId;
    }

    public void setChannelOutSkuId(String channelOutSkuId) {
        this.channelOutSkuId = channelOutSkuId;
    }

    public String getNumIId() {
        return this.numIId;
    }

    public void setNumIId(String numIId) {
        this.numIId = numIId;
    }

    public String getSkuidPrice() {
        return this.skuidPrice;
    }

    public void setSkuidPrice(String skuidPrice) {
        this.skuidPrice = skuidPrice;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOuterId() {
        return this.outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }
}
