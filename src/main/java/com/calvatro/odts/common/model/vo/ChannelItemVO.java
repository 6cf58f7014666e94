/*
 * Holds one channel product record for a merchant's store. It carries the ids that link a channel
 * item to that store, its product codes and main-data ids, when it was last modified and uploaded,
 * and a match status. It also keeps a push status and an error text for price and for stock. A
 * list of SKU entries and a list of item ids are the only fields marked with the @Transient
 * annotation from the db package. Every accessor reads or writes its field directly with no check
 * or copy, so a field never set reads null.
 */
package com.calvatro.odts.common.model.vo;

import com.calvatro.db.annotation.Transient;

import java.util.Date;
import java.util.List;

public class ChannelItemVO extends BaseVO {

    /**
     * Fixed at -1. If instances are serialized, streams written earlier stay readable only while
     * this value is left unchanged.
     */
    private static final long serialVersionUID = -1L;
    /**
     * 归属商家id
     **/
    private Long merchantId;

    /**
     * 归属门店id
     **/
    private Long storeId;

    /**
     * 渠道code
     **/
    private String channelCode;

    /**
     * 授权code
     **/
    private String authCode;
    /**
     * 商品ID
     **/
    private String itemId;

    /**
     * 商品名称
     **/
    private String itemName;

    /**
     * 货号
     **/
    private String productCode;

    /**
     * outerId
     **/
    private String outerId;

    /**
     * 中文品名
     **/
    private String productCname;

    /**
     * 主数据id
     **/
    private Long mpId;

    /**
     * S2B2C映射id
     **/
    private Long storeMpId;

    /**
     * 商品最后修改时间
     **/
    private Date modified;

    /**
     * 商品最后一次上传时间
     **/
    private Date lastQueryTime;

    /**
     * 校验状态
     **/
    private Integer matchStatus;

    /**
     * 商品的额外信息
     **/
    private String extInfo;

    /**
     * Nullable Integer, so an item with no recorded price push status reads null rather than 0.
     * Read it together with pricePushErrorRemark for the outcome of a price push.
     */
    private Integer priceAutoPushStatus;

    /**
     * Stock counterpart of priceAutoPushStatus, paired with stockPushErrorRemark. The two statuses
     * are independent, so one item can hold a price status and no stock status.
     */
    private Integer stockAutoPushStatus;

    /**
     * 推送价格错误原因
     */
    private String pricePushErrorRemark;

    /**
     * 推送库存错误原因
     */
    private String stockPushErrorRemark;

    @Transient
    private List<ChannelSkuVO> channelSkus;

    /**
     * Holds several item ids next to the single itemId. Nothing here keeps the two consistent, so
     * setting one leaves the other as it was.
     */
    @Transient
    private List<String> itemIds;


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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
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

    public Date getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(Date lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public Integer getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(Integer matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public Integer getPriceAutoPushStatus() {
        return priceAutoPushStatus;
    }

    public void setPriceAutoPushStatus(Integer priceAutoPushStatus) {
        this.priceAutoPushStatus = priceAutoPushStatus;
    }

    /**
     * Returns the stored list itself, not a copy. A caller that adds or removes SKUs changes this
     * object's list, and the result is null if nothing was ever set.
     */
    public List<ChannelSkuVO> getChannelSkus() {
        return channelSkus;
    }

    public void setChannelSkus(List<ChannelSkuVO> channelSkus) {
        this.channelSkus = channelSkus;
    }

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public String getProductCname() {
        return productCname;
    }

    public void setProductCname(String productCname) {
        this.productCname = productCname;
    }

    public Integer getStockAutoPushStatus() {
        return stockAutoPushStatus;
    }

    public void setStockAutoPushStatus(Integer stockAutoPushStatus) {
        this.stockAutoPushStatus = stockAutoPushStatus;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public String getPricePushErrorRemark() {
        return pricePushErrorRemark;
    }

    public void setPricePushErrorRemark(String pricePushErrorRemark) {
        this.pricePushErrorRemark = pricePushErrorRemark;
    }

    public String getStockPushErrorRemark() {
        return stockPushErrorRemark;
    }

    public void setStockPushErrorRemark(String stockPushErrorRemark) {
        this.stockPushErrorRemark = stockPushErrorRemark;
    }
}
