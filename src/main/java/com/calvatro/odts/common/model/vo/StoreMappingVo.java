/*
 * Describes a mapping between an ISV channel store and a third-party channel organization, given
 * by that organization's id, code and name. It also holds application info and auth ids, a channel
 * code and an ISV id. Besides one mapping, it can hold lists of its own type: a full mapping list,
 * a list to insert and a list to delete, plus a list of ISV channel store ids. That lets one
 * object carry a batch change. It extends BasePO, and its application auth accessor pair overrides
 * one declared higher up.
 */
package com.calvatro.odts.common.model.vo;

import com.calvatro.odts.common.model.po.BasePO;

import java.util.List;

public class StoreMappingVo extends BasePO {

	/**
	 * Fixed serialization id. If instances are serialized, changing it makes streams written
	 * earlier unreadable.
	 */
	private static final long serialVersionUID = -8496624410879334949L;

    /**
     * Numeric id of the ISV channel store, separate from the String channelStoreId. Nothing here
     * keeps the two in step.
     */
    private Long isvChannelStoreId;

	//应用信息Id
	private Long applicationInfoId;

	// 渠道店铺id
    private String channelStoreId;

	// 渠道店铺编码
	private String channelStoreCode;

	//第三方渠道机构id
    private String thirdChannelStoreId;

	// 第三方渠道机构code
    private String thirdChannelStoreCode;

	// 第三方渠道机构名称
    private String thirdChannelStoreName;

	// 店铺名称
	private String channelStoreName;

	//应用授权Id
	private Long applicationAuthId;

	//渠道编码
	private String channelCode;

	//ISV_id
	private Long isvId;

	/**
	 * Elements are StoreMappingVo too, so each can carry its own nested lists. Nothing here limits
	 * how deep that nesting goes or stops an object from containing itself.
	 */
	private List<StoreMappingVo> storeMappingList;

	/**
	 * Rows to add, kept apart from deleteList. Nothing here checks that an entry does not appear
	 * in both lists, so a caller that relies on them being disjoint must ensure it.
	 */
	private List<StoreMappingVo> insertList;

	private List<StoreMappingVo> deleteList;

	/**
	 * Plain Long ids, unlike the object lists above. It can be null or empty independently of
	 * them.
	 */
	private List<Long> isvChannelStoreIdList;

    public Long getIsvChannelStoreId() {
        return isvChannelStoreId;
    }

    public void setIsvChannelStoreId(Long isvChannelStoreId) {
        this.isvChannelStoreId = isvChannelStoreId;
    }

    public Long getApplicationInfoId() {
        return applicationInfoId;
    }

    public void setApplicationInfoId(Long applicationInfoId) {
        this.applicationInfoId = applicationInfoId;
    }

    public String getChannelStoreId() {
        return channelStoreId;
    }

    public void setChannelStoreId(String channelStoreId) {
        this.channelStoreId = channelStoreId;
    }

    public String getChannelStoreCode() {
        return channelStoreCode;
    }

    public void setChannelStoreCode(String channelStoreCode) {
        this.channelStoreCode = channelStoreCode;
    }

    public String getThirdChannelStoreId() {
        return thirdChannelStoreId;
    }

    public void setThirdChannelStoreId(String thirdChannelStoreId) {
        this.thirdChannelStoreId = thirdChannelStoreId;
    }

    public String getThirdChannelStoreCode() {
        return thirdChannelStoreCode;
    }

    public void setThirdChannelStoreCode(String thirdChannelStoreCode) {
        this.thirdChannelStoreCode = thirdChannelStoreCode;
    }

    public String getThirdChannelStoreName() {
        return thirdChannelStoreName;
    }

    public void setThirdChannelStoreName(String thirdChannelStoreName) {
        this.thirdChannelStoreName = thirdChannelStoreName;
    }

    public String getChannelStoreName() {
        return channelStoreName;
    }

    public void setChannelStoreName(String channelStoreName) {
        this.channelStoreName = channelStoreName;
    }

    @Override
    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    @Override
    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getIsvId() {
        return isvId;
    }

    public void setIsvId(Long isvId) {
        this.isvId = isvId;
    }

	public List<StoreMappingVo> getStoreMappingList() {
		return storeMappingList;
	}

	public void setStoreMappingList(List<StoreMappingVo> storeMappingList) {
		this.storeMappingList = storeMappingList;
	}

	public List<StoreMappingVo> getInsertList() {
		return insertList;
	}

	public void setInsertList(List<StoreMappingVo> insertList) {
		this.insertList = insertList;
	}

	public List<StoreMappingVo> getDeleteList() {
		return deleteList;
	}

	public void setDeleteList(List<StoreMappingVo> deleteList) {
		this.deleteList = deleteList;
	}

	public List<Long> getIsvChannelStoreIdList() {
		return isvChannelStoreIdList;
	}

	public void setIsvChannelStoreIdList(List<Long> isvChannelStoreIdList) {
		this.isvChannelStoreIdList = isvChannelStoreIdList;
	}
}
