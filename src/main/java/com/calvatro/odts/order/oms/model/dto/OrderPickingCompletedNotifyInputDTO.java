/*
 * Input for a picking-completed notice on an order. It names the company and identifies the order
 * both by its internal orderCode and by the channel's outOrderCode, together with the channel
 * code. It is Serializable with plain accessors, and nothing checks that any field is present.
 */
package com.calvatro.odts.order.oms.model.dto;

import java.io.Serializable;

/**
 * 订单拣货完成通知
 */
public class OrderPickingCompletedNotifyInputDTO implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long companyId;
    private String orderCode;
    private String outOrderCode;
    private String channelCode;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

}
