package com.calvatro.odts.order.oms.model.po.pop;

/**
 * 拼多多订单开票消息
 */
public class PddOrderInvoicePO extends BasePO {
}
