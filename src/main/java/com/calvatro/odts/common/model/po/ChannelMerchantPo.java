/*
 * Persistence record for a merchant on a third-party channel. It holds the merchant's channel-side
 * id, code and name, the channel code, and the id of the authorization link it belongs to. Values
 * are only stored and returned through accessors, with no checks.
 */
package com.calvatro.odts.common.model.po;

/**
 *  渠道商家信息
 */
public class ChannelMerchantPo extends BasePO {

    /**
     * 三方渠道ID (三方渠道平台商家id)
     */
    private String channelMerchantId;

    /**
     * 商家编码
     */
    private String channelMerchantCode;

    /**
     * 商家名称
     */
    private String channelMerchantName;


    /**
     * 三方渠道标识
     */
    private String channelCode;

    /**
     * 对接表的主键
     */
    @Override
    public Long getApplicationAuthId() {
        // Overrides the inherited accessor so that it reads this class's own applicationAuthId
        // field, declared below, rather than going through the superclass.
        return applicationAuthId;
    }

    /**
     * The setter is overridden alongside the getter so that both touch the same local field;
     * overriding only one would split reads from writes.
     */
    @Override
    public void setApplicationAuthId(Long applicationAuthId) {
        this.applicationAuthId = applicationAuthId;
    }

    /**
     * The field sits after the accessors; its position has no effect. It is the field that both
     * overrides use.
     */
    private Long applicationAuthId;

    public String getChannelMerchantId() {
        return channelMerchantId;
    }

    public void setChannelMerchantId(String channelMerchantId) {
        this.channelMerchantId = channelMerchantId;
    }

    public String getChannelMerchantCode() {
        return channelMerchantCode;
    }

    public void setChannelMerchantCode(String channelMerchantCode) {
        this.channelMerchantCode = channelMerchantCode;
    }

    public String getChannelMerchantName() {
        return channelMerchantName;
    }

    public void setChannelMerchantName(String channelMerchantName) {
        this.channelMerchantName = channelMerchantName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
