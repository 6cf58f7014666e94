/*
 * String constants for the Taobao integration: message-service socket endpoints for sandbox and
 * production, after-sale phase and bill-type values, an online marker and refund status codes.
 */
package com.calvatro.odts.third.taobao.model;

public class TaobaoConstant {

    public static final String SANDBOX_URL = "ws://mc.api.tbsandbox.com/";
    public static final String PRODUCT_URL = "ws://mc.api.taobao.com/";
    public static final String PHASE_ONSALE = "onsale";
    public static final String PHASE_AFTERSALE = "aftersale";
    public static final String RETURN_BILL_TYPE = "return_bill";
    public static final String REFUND_BILL_TYPE = "refund_bill";
    public static final String ON_LINE = "online";

    /**
     * These refund status strings equal the codes of the same-named TaobaoOrderStatus constants,
     * so a raw status can be compared with either.
     */
    public static final String WAIT_SELLER_AGREE = "WAIT_SELLER_AGREE";   //退款申请
    public static final String WAIT_SELLER_CONFIRM_GOODS = "WAIT_SELLER_CONFIRM_GOODS";  //同意退款申请（退货退款中的）
    public static final String SELLER_REFUSE_BUYER = "SELLER_REFUSE_BUYER";  //卖家拒绝退款的
    public static final String SUCCESS = "SUCCESS";  //退款成功
    public static final String CLOSED = "CLOSED";  //退款关闭
}
