/*
 * Persists one sku of a channel item, tied to the merchant, store, channel and authorisation it
 * came from and, by mpId and storeMpId, to a product. The AuthConfigPO constructor fills the four
 * scope fields in one step. The other fields are set through plain accessors, and BasePO adds the
 * shared columns, the soft-delete flag and the application authorisation id.
 */
package com.calvatro.odts.common.model.po;

import java.util.Date;

/**
 * Channel sku record: one sku of a channel item, linked to a product by mpId and storeMpId.
 */
public class ChannelSkuPO extends BasePO {

    private static final long serialVersionUID = 1L;
    private Long merchantId;
    private Long storeId;
    private String channelCode;  //渠道编码
    private String authCode;
    private Long channelItemId;  //所属渠道商品id
    /**
     * itemId and skuId are strings, unlike the numeric channelItemId, so the two item ids are not
     * interchangeable.
     */
    private String itemId;
    private String skuId;
    private String skuName;
    private String outerId;
    private String propertiesName;
    private String productCode;
    private String productCname;
    /**
     * mpId and storeMpId stay null until a setter fills them, since neither constructor sets them.
     */
    private Long mpId;
    private Long storeMpId;
    private Date modified;
    private String extInfo;

    /**
     * Leaves every field null, for callers and frameworks that fill the record through setters.
     */
    public ChannelSkuPO() {}

    /**
     * Copies merchant, store, auth code and channel code from the auth config, like ChannelItemPO.
     */
    public ChannelSkuPO(AuthConfigPO authConfig) {
        this();
        // Item, sku, product link and BasePO fields, applicationAuthId included, stay unset for
        // the caller to fill; a null authConfig throws NullPointerException on the first getter.
        this.merchantId = authConfig.getMerchantId();
        // Later setter calls on authConfig do not change this record, as the copied values are
        // immutable Long and String objects.
        this.storeId = authConfig.getStoreId();
        this.authCode = authConfig.getAuthCode();
        this.channelCode = authConfig.getChannelCode();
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

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public Long getChannelItemId() {
        return channelItemId;
    }

    public void setChannelItemId(Long channelItemId) {
        this.channelItemId = channelItemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public String getPropertiesName() {
        return propertiesName;
    }

    public void setPropertiesName(String propertiesName) {
        this.propertiesName = propertiesName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCname() {
        return productCname;
    }

    public void setProductCname(String productCname) {
        this.productCname = productCname;
    }

    public Long getMpId() {
        return mpId;
    }

    public void setMpId(Long mpId) {
        this.mpId = mpId;
    }

    public Long getStoreMpId() {
        return storeMpId;
    }

    public void setStoreMpId(Long storeMpId) {
        this.storeMpId = storeMpId;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * extInfo is stored exactly as given, and any structure inside it is left to the caller to
     * parse.
     */
    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
