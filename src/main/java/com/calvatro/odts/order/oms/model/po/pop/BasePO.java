/*
 * Four string identifiers, each null until set, with plain accessors and no checks. Subclasses in
 * this package add their payload on top. The fields are private, so subclasses reach them only
 * through these accessors, and OrderRefundResultPO overrides the order-id pair.
 */
package com.calvatro.odts.order.oms.model.po.pop;

/**
 * 售后消息基础实体
 */
public class BasePO {

    /**
     * 原订单号
     */
    private String platformOrderId;

    /**
     * 业务单号CSN号
     */
    private String serBizNo;

    /**
     * 售后编号
     */
    private String serProdNo;
    /**
     * 渠道编码
     */
    private String channelCode;


    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getSerBizNo() {
        return serBizNo;
    }

    public void setSerBizNo(String serBizNo) {
        this.serBizNo = serBizNo;
    }

    public String getSerProdNo() {
        return serProdNo;
    }

    public void setSerProdNo(String serProdNo) {
        this.serProdNo = serProdNo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

}
