/*
 * Describes one item as a sales channel lists it for a merchant's store. It holds the channel's
 * identifiers, the local product codes and ids it is linked to, its match status, and the
 * auto-push flags and last error text for price and stock. The class extends BasePO and adds only
 * plain fields with hand-written getters and setters, with no validation or derived values. Two
 * list fields, the item's channel SKUs and a list of item ids, carry the Transient annotation,
 * which sets them apart from the single-value fields.
 */
package com.calvatro.odts.common.model.dto;

import com.calvatro.db.annotation.Transient;
import com.calvatro.odts.core.base.BasePO;

import java.util.Date;
import java.util.List;

/**
 * 渠道商品--DTO
 * 
 */
public class ChannelItemDTO extends BasePO {
	
	/**
	 * Java serialization compares this fixed value when reading a stream, so adding or removing
	 * fields alone does not cause a version mismatch error.
	 */
	private static final long serialVersionUID = -1L;
	
	private Long           merchantId;                  // 所属商家			
	private Long           storeId;			   // 店铺id		 					
	private String         channelCode;		   // 渠道编码		
	private String         authCode;			   // 渠道授权编码	
	/**
	 * Held as a String, while itemIds below holds Longs, so moving values between the two requires
	 * parsing and can fail on non-numeric ids.
	 */
	private String         itemId;			   // 商家在渠道的货品id(也可能是sku id)	
	private String         itemName;			   // 渠道另外一份商品的名称	
	private String         productCode;		   // 货品编码	
	private String         outerId;			   // 商品自编码	
	private String         productCname;		   // 商品名称	
	private Long           mpId;			   // 商智上的mpid	
	private Long           storeMpId;			   // 商智上的店铺商品映射ID	
	private Date           modified;			   // 商品在渠道的更新时间	
	private Date           lastQueryTime;		   // 最后商智查询时间	
	/**
	 * The codes listed in the trailing comment are not checked here, so any Integer, including
	 * null, can be stored.
	 */
	private Integer        matchStatus;		   // 匹配状态 0-未匹配；1-部分匹配；2-已匹配3-匹配平台sku无效 4-已匹配3-商品状态无效	
	private String         extInfo;			   // 扩展信息	
	/**
	 * As an Integer field it starts as null on a new instance; the default of 0 in the comment is
	 * not assigned by this class.
	 */
	private Integer        priceAutoPushStatus;	   // 价格是否自动推送 0：不自动推送 1：自动推送 默认为0
	/**
	 * Also starts as null rather than 0, so code that reads it must handle null before unboxing to
	 * int.
	 */
	private Integer        stockAutoPushStatus;	   // 库存是否自动推送 0：不自动 1：自动推送 默认为0	
	/**
	 * Stored as given; nothing in this class clears it when priceAutoPushStatus or the price
	 * changes.
	 */
	private String     pricePushErrorRemark;	       // 价格推送失败错误信息
	private String     stockPushErrorRemark;	       // 库存推送失败错误信息	


    /**
     * Carries the Transient annotation; each element describes one channel SKU belonging to this
     * item.
     */
    @Transient
    private List<ChannelSkuDTO> channelSkus;

    /**
     * Carries the Transient annotation and is typed as Long, unlike the String itemId field.
     */
    @Transient
	private List<Long> itemIds;



	
/**
 * These accessors read and write the fields directly, with no copying, trimming or null checks.
 */
public Long getMerchantId                   (                              ){  return this.merchantId                   ;           }                      
public void setMerchantId                   (Long merchantId                   ){  this.merchantId = merchantId            ;           }                      
public Long getStoreId                      (                              ){  return this.storeId                     ;           }              	
public void setStoreId                      (Long           storeId                    ){  this.storeId = storeId                  ;           }              	
public String getChannelCode                (                              ){  return this.channelCode                 ;           }              	
public void setChannelCode                  (String         channelCode                ){  this.channelCode = channelCode          ;           }              	
public String getAuthCode                   (                              ){  return this.authCode                    ;           }              	
public void setAuthCode                     (String         authCode                   ){  this.authCode = authCode                ;           }              	
public String getItemId                     (                              ){  return this.itemId                      ;           }              	
public void setItemId                       (String         itemId                     ){  this.itemId = itemId                    ;           }              	
public String getItemName                   (                              ){  return this.itemName                    ;           }              	
public void setItemName                     (String         itemName                   ){  this.itemName = itemName                ;           }              	
public String getProductCode                (                              ){  return this.productCode                 ;           }              	
public void setProductCode                  (String         productCode                ){  this.productCode = productCode          ;           }              	

/**
 * mpId and storeMpId are separate Long ids. Setting one does not set the other.
 */
public Long getMpId                         (                              ){  return this.mpId                        ;           }              	
public void setMpId                         (Long           mpId                       ){  this.mpId = mpId                        ;           }              	
public Long getStoreMpId                    (                              ){  return this.storeMpId                   ;           }              	
public void setStoreMpId                    (Long           storeMpId                  ){  this.storeMpId = storeMpId              ;           }              	
public Date getModified                     (                              ){  return this.modified                    ;           }              	
public void setModified                     (Date           modified                   ){  this.modified = modified                ;           }              	
public Date getLastQueryTime                (                              ){  return this.lastQueryTime               ;           }              	
public void setLastQueryTime                (Date           lastQueryTime              ){  this.lastQueryTime = lastQueryTime      ;           }              	
/**
 * Returns the raw stored code; callers compare it against the status numbers themselves.
 */
public Integer getMatchStatus               (                              ){  return this.matchStatus                 ;           }              	
public void setMatchStatus                  (Integer        matchStatus                ){  this.matchStatus = matchStatus          ;           }              	
public String getExtInfo                    (                              ){  return this.extInfo                     ;           }              	
public void setExtInfo                      (String         extInfo                    ){  this.extInfo = extInfo                  ;           }              	
public Integer getPriceAutoPushStatus       (                              ){  return this.priceAutoPushStatus         ;           }              	
public void setPriceAutoPushStatus          (Integer        priceAutoPushStatus        ){  this.priceAutoPushStatus = priceAutoPushStatus;}  


    /**
     * Returns the list object held in the field, so adding or removing elements through it changes
     * this DTO.
     */
    public List<ChannelSkuDTO> getChannelSkus() {
        return channelSkus;
    }

    /**
     * Stores the caller's list reference without copying, so later changes by the caller show up
     * here.
     */
    public void setChannelSkus(List<ChannelSkuDTO> channelSkus) {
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

	/**
	 * Returns the boxed value, which may be null; unboxing it without a check throws
	 * NullPointerException.
	 */
	public Integer getStockAutoPushStatus() {
		return stockAutoPushStatus;
	}

	public void setStockAutoPushStatus(Integer stockAutoPushStatus) {
		this.stockAutoPushStatus = stockAutoPushStatus;
	}

	/**
	 * Returns the held list itself, like getChannelSkus, and may be null when it has never been
	 * set.
	 */
	public List<Long> getItemIds() {
		return itemIds;
	}

	public void setItemIds(List<Long> itemIds) {
		this.itemIds = itemIds;
	}

	public String getPricePushErrorRemark() {
		return pricePushErrorRemark;
	}

	public void setPricePushErrorRemark(String pricePushErrorRemark) {
		this.pricePushErrorRemark = pricePushErrorRemark;
	}

	/**
	 * Stored as given; nothing in this class clears it when stockAutoPushStatus changes.
	 */
	public String getStockPushErrorRemark() {
		return stockPushErrorRemark;
	}

	public void setStockPushErrorRemark(String stockPushErrorRemark) {
		this.stockPushErrorRemark = stockPushErrorRemark;
	}
}
