/*
 * Holds paired fields for an item, each plain field alongside a channel-prefixed counterpart: IDs,
 * names, channel code, merchant and store. The pairing appears once at item level and again under
 * sku-prefixed fields for a single sku, with a list of OdtsSkuDTO entries alongside. It also
 * carries the list fields itemIds and channelItemIds, a price, a match status and a partial-match
 * flag. Apart from what BasePO supplies, the class is only fields and plain accessors: nothing is
 * validated, defaulted or derived, so every field is null until set.
 */
package com.calvatro.odts.common.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvatro.odts.core.base.BasePO;

import java.math.BigDecimal;
import java.util.List;

/**
 * During Jackson deserialization, JSON keys that match no property are skipped instead of raising
 * an error, so a payload with extra keys still binds. A misspelled key is also dropped without
 * notice and leaves its field null.
 */
@JsonIgnoreProperties(ignoreUnknown=true)//把多余json字段忽略
public class OdtsItemDTO extends BasePO{
    private static final long serialVersionUID = 2725932895683126461L;
    /**内部商品ID**/
    private Long odyId;
    /**外部商品ID**/
    private Long chId;
    /**内部商品ID**/
    private String itemId;

    /**内部商品编码**/
    private String itemCode;

    /**外部商品ID**/
    private String channelItemId;
    /**内部商品名**/
    private String itemName;
    /**外部商品名**/
    private String channelItemName;
    /**内部erp渠道**/
    private String channelCode;
    /**外部erp渠道**/
    private String channelChannelCode;
    /**内部erp商户**/
    private Long merchantId;
    /**外部erp商户**/
    private String channelMerchantId;
    /**内部erp门店**/
    private Long storeId;
    /**外部erp门店**/
    private String channelStoreId;

    /**内部erp门店**/
    private String storeName;
    /**外部erp门店**/
    private String channelStoreName;
    /**店铺ID**/
    private String shopId;
    /**最大正整数**/
    private Integer maxNum;
    /**
     * Independent of itemId, since setting one never changes the other. The list is stored and
     * returned by reference, so callers share it with this object.
     */
    private List<String> itemIds;
    private List<String> channelItemIds;
    /**pc单品**/
    private BigDecimal price;
    /**
     * 控制返回字段
     */
    private String skuidPrice;
    private String matchStatus;
    /**
     * Integer wrapper, null until set. MerchantProductPriceChannelVO carries a field with the same
     * name and type.
     */
    private Integer typeOfProduct;
    /**
     * Held by reference through getOdtsSkuDTOS and setOdtsSkuDTOS. Nothing links its entries to
     * the single-sku fields below, which are set one by one.
     */
    private List<OdtsSkuDTO> odtsSkuDTOS;
    private Long parentId;
    /**
     * skuId and chSkuId are Long while skuItemId and channelSkuItemId are String. Each form is a
     * separate field, so setting one leaves the other unchanged.
     */
    private Long skuId;
    private Long chSkuId;
    private String skuItemId;
    /**内部sku商品编码**/
    private String skuItemCode;
    private String channelSkuItemId;
    private String skuItemName;
    private String channelSkuItemName;
    private String skuChannelCode;
    private String channelSkuChannelCode;
    private Long skuMerchantId;
    /**
     * Typed Long, unlike the item-level channelMerchantId, which is a String, so copying a value
     * between the item-level and sku-level channel merchant fields needs an explicit conversion.
     */
    private Long channelSkuMerchantId;
    private Long skuStoreId;
    private String channelSkuStoreId;
    /**内部erp门店**/
    private String skuStoreName;
    /**外部erp门店**/
    private String channelSkuStoreName;

    /**
     * Boolean wrapper with three states: true, false, and null when never set. Using it directly
     * in an if condition throws NullPointerException while it is null.
     */
    private Boolean partialMatch;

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

    public String getSkuStoreName() {
        return skuStoreName;
    }

    public void setSkuStoreName(String skuStoreName) {
        this.skuStoreName = skuStoreName;
    }

    public String getChannelSkuStoreName() {
        return channelSkuStoreName;
    }

    public void setChannelSkuStoreName(String channelSkuStoreName) {
        this.channelSkuStoreName = channelSkuStoreName;
    }

    public Boolean getPartialMatch() {
        return partialMatch;
    }

    public void setPartialMatch(Boolean partialMatch) {
        this.partialMatch = partialMatch;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getChannelItemId() {
        return channelItemId;
    }

    public void setChannelItemId(String channelItemId) {
        this.channelItemId = channelItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getChannelItemName() {
        return channelItemName;
    }

    public void setChannelItemName(String channelItemName) {
        this.channelItemName = channelItemName;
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

    public String getChannelMerchantId() {
        return channelMerchantId;
    }

    public void setChannelMerchantId(String channelMerchantId) {
        this.channelMerchantId = channelMerchantId;
    }

    public void setChannelStoreId(String channelStoreId) {
        this.channelStoreId = channelStoreId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getChannelStoreId() {
        return channelStoreId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    /**
     * Accepts any value, including zero, negatives and null.
     */
    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public List<String> getChannelItemIds() {
        return channelItemIds;
    }

    public void setChannelItemIds(List<String> channelItemIds) {
        this.channelItemIds = channelItemIds;
    }

    /**
     * Returns the BigDecimal as it was set, scale included, since the class does no rounding.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getSkuidPrice() {
        return skuidPrice;
    }

    public void setSkuidPrice(String skuidPrice) {
        this.skuidPrice = skuidPrice;
    }

    /**
     * Returns the Long odyId, a field separate from the String itemId; the setters never keep the
     * two in step.
     */
    public Long getOdyId() {
        return odyId;
    }

    public void setOdyId(Long odyId) {
        this.odyId = odyId;
    }

    public Long getChId() {
        return chId;
    }

    public void setChId(Long chId) {
        this.chId = chId;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    /**
     * Accepts any string, because no set of allowed values is checked.
     */
    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public Integer getTypeOfProduct() {
        return typeOfProduct;
    }

    public void setTypeOfProduct(Integer typeOfProduct) {
        this.typeOfProduct = typeOfProduct;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public Long getChSkuId() {
        return chSkuId;
    }

    public void setChSkuId(Long chSkuId) {
        this.chSkuId = chSkuId;
    }

    public String getSkuItemId() {
        return skuItemId;
    }

    public void setSkuItemId(String skuItemId) {
        this.skuItemId = skuItemId;
    }

    public String getChannelSkuItemId() {
        return channelSkuItemId;
    }

    public void setChannelSkuItemId(String channelSkuItemId) {
        this.channelSkuItemId = channelSkuItemId;
    }

    public String getSkuItemName() {
        return skuItemName;
    }

    public void setSkuItemName(String skuItemName) {
        this.skuItemName = skuItemName;
    }

    public String getChannelSkuItemName() {
        return channelSkuItemName;
    }

    public void setChannelSkuItemName(String channelSkuItemName) {
        this.channelSkuItemName = channelSkuItemName;
    }

    public String getSkuChannelCode() {
        return skuChannelCode;
    }

    public void setSkuChannelCode(String skuChannelCode) {
        this.skuChannelCode = skuChannelCode;
    }

    public String getChannelSkuChannelCode() {
        return channelSkuChannelCode;
    }

    public void setChannelSkuChannelCode(String channelSkuChannelCode) {
        this.channelSkuChannelCode = channelSkuChannelCode;
    }

    public Long getSkuMerchantId() {
        return skuMerchantId;
    }

    public void setSkuMerchantId(Long skuMerchantId) {
        this.skuMerchantId = skuMerchantId;
    }

    public Long getChannelSkuMerchantId() {
        return channelSkuMerchantId;
    }

    public void setChannelSkuMerchantId(Long channelSkuMerchantId) {
        this.channelSkuMerchantId = channelSkuMerchantId;
    }

    public Long getSkuStoreId() {
        return skuStoreId;
    }

    public void setSkuStoreId(Long skuStoreId) {
        this.skuStoreId = skuStoreId;
    }

    public String getChannelSkuStoreId() {
        return channelSkuStoreId;
    }

    public void setChannelSkuStoreId(String channelSkuStoreId) {
        this.channelSkuStoreId = channelSkuStoreId;
    }

    public List<OdtsSkuDTO> getOdtsSkuDTOS() {
        return odtsSkuDTOS;
    }

    public void setOdtsSkuDTOS(List<OdtsSkuDTO> odtsSkuDTOS) {
        this.odtsSkuDTOS = odtsSkuDTOS;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getSkuItemCode() {
        return skuItemCode;
    }

    public void setSkuItemCode(String skuItemCode) {
        this.skuItemCode = skuItemCode;
    }
}
