/*
 * Persistence record that ties a channel's item (itemId, itemName, outerId) to a merchant and a
 * store, and to local product identifiers such as productCode, mpId and storeMpId, along with
 * match and push state. It can be seeded from an AuthConfigPO, which fills the merchant, store,
 * auth and channel keys. The item fields are then set one by one through the plain accessors.
 * Nothing here validates or links fields; each value is only stored and returned.
 */
package com.calvatro.odts.common.model.po;

import java.util.Date;

public class ChannelItemPO extends BasePO{

	/**
	 * The fixed serialVersionUID keeps serialized forms readable across rebuilds; change it only
	 * when an incompatible field change should reject old serialized copies.
	 */
	private static final long serialVersionUID = -8164705350036373129L;
	private Long merchantId;
	private Long storeId;
	private String channelCode;  //渠道编码
	private String authCode;
	private String itemId;
	private String itemName;
	private String productCode;
	private String outerId;
	private String productCname;
	private Long mpId;
	private Long storeMpId;
	private Date modified;
	private Date lastQueryTime;
	/**
	 * matchStatus and the two auto-push statuses are boxed Integers, so null is a possible value
	 * distinct from any number, and callers must not unbox them blindly.
	 */
	private Integer matchStatus;
	private String extInfo;
	private Integer priceAutoPushStatus;
	private Integer stockAutoPushStatus;
	/**
	 * The two error remarks hold free text beside the matching price or stock push status; nothing
	 * here clears them when a status changes.
	 */
	private String pricePushErrorRemark;
	private String stockPushErrorRemark;

	public ChannelItemPO(){}
	
	/**
	 * Copies the merchant id, store id, auth code and channel code from the given auth config and
	 * leaves every item field null. A null authConfig throws NullPointerException on the first
	 * getter call.
	 */
	public ChannelItemPO(AuthConfigPO authConfig){
		this();
		this.merchantId = authConfig.getMerchantId();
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

	/**
	 * Date is mutable and this getter returns the stored reference itself, so changing the
	 * returned object changes this record's modified time; lastQueryTime behaves the same way.
	 */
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
