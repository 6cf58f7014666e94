/*
 * Persistence record for a store on a third-party channel. It holds the store's channel-side id,
 * code and name, the channel code, and the authorization link id, all exposed through plain
 * accessors with no checks.
 */
package com.calvatro.odts.common.model.po;

public class ChannelStorePO extends BasePO {


    /**
     * 三方渠道门店ID
     */
    private String channelStoreId;

    /**
     * 门店编码
     */
    private String channelStoreCode;

    /**
     * 门店名称
     */
    private String channelStoreName;


    /**
     * 三方渠道标识
     */
    private String channelCode;

    /**
     * Overrides the inherited getter and setter pair so the link id lives in this class's own
     * field below, the same arrangement as in the merchant record.
     */
    @Override
    public Long getApplicationAuthId() {
        return applicationAuthId;
    }

    @Override
    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    /**
     * Only the two overrides above read or write this field.
     */
    private Long applicationAuthId;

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

    public String getChannelStoreName() {
        return channelStoreName;
    }

    public void setChannelStoreName(String channelStoreName) {
        this.channelStoreName = channelStoreName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
