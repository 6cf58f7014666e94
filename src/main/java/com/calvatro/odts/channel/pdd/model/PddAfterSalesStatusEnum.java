/*
 * Maps each PDD after-sales status code to its label and to the matching internal return status,
 * and of() turns a raw code from the platform into a constant. Several codes collapse onto one
 * internal status. Codes with no internal counterpart, such as the exchange and repair waiting
 * states, carry null.
 */
package com.calvatro.odts.channel.pdd.model;

import com.calvatro.odts.order.oms.enums.OdyReturnStatusEnum;

public enum PddAfterSalesStatusEnum {

	/**
	 * Codes are not contiguous: values such as 1, 19, 20, 23 and 26 have no constant, so of()
	 * returns null for them.
	 */
	NOT_REFUND(0, "无售后",null),
	APPLY_REFUND(2, "买家申请退款", OdyReturnStatusEnum.RETURN_STATUS_TO_AUDIT),
	APPLY_REFUND_GOODS(3, "退货退款，待商家处理",OdyReturnStatusEnum.RETURN_STATUS_TO_AUDIT),
    MERCHANT_AGREE_REFUNDING(4, "商家同意退款，退款中",OdyReturnStatusEnum.RETURN_STATUS_AUDIT_PASS),
    PLATFORM_AGREE_REFUNDING(5, "平台同意退款，退款中",OdyReturnStatusEnum.RETURN_STATUS_AUDIT_PASS),
    REJECT(6, "驳回退款，待买家处理",OdyReturnStatusEnum.RETURN_STATUS_AUDIT_REJECT),
    AGREE_REFUND_CHECK_RETURN_GOODS(7, "已同意退货退款,待用户发货",OdyReturnStatusEnum.RETURN_STATUS_TO_CHECK),
	PLATFORM_PROCESSING(8, "平台处理中",OdyReturnStatusEnum.RETURN_STATUS_TO_AUDIT),
    /**
     * Platform rejection, buyer revocation and both buyer-timeout codes (9, 11, 12, 13) all map to
     * the same closed internal status.
     */
    REJECT_REFUND(9, "平台拒绝退款，退款关闭",OdyReturnStatusEnum.RETURN_STATUS_CLOSED),
    REFUND_SUCCESS(10, "退款成功",OdyReturnStatusEnum.RETURN_STATUS_COMPLETED),
    REVOKE(11, "买家撤销",OdyReturnStatusEnum.RETURN_STATUS_CLOSED),
    UNTREATED1(12, "买家逾期未处理，退款失败",OdyReturnStatusEnum.RETURN_STATUS_CLOSED),
    UNTREATED2(13, "买家逾期，超过有效期",OdyReturnStatusEnum.RETURN_STATUS_CLOSED),
	
	EXCHANGE_GOODS_TO_MERCHANT(14, "换货补寄待商家处理",null),
	EXCHANGE_GOODS_TO_USER(15, "换货补寄待用户处理",null),
    EXCHANGE_GOODS_SUCCESS(16, "换货补寄成功",OdyReturnStatusEnum.RETURN_STATUS_COMPLETED),
    EXCHANGE_GOODS_FAIL(17, "换货补寄失败",null),
    EXCHANGE_GOODS_TO_USER_CHECK(18, "换货补寄待用户确认完成",null),
    
    REPAIR_TO_MERCHANT(21, "待商家同意维修",null),
    CHECK_GOODS(22, "待用户确认发货",null),
    REPAIR_CLOSED(24, "维修关闭",OdyReturnStatusEnum.RETURN_STATUS_CLOSED),
    REPAIR_SUCCESS(25, "维修成功",OdyReturnStatusEnum.RETURN_STATUS_COMPLETED),
    REPAIR_TO_USER(27,"待用户确认收货",null),
    
    REFUSE_GOODS(31, "已同意拒收退款，待用户拒收",null),
    REPLENISH(32, "补寄待商家发货",null);
	
	private Integer afterSalesStatus;
	private String afterSalesStatusStr;
    private OdyReturnStatusEnum odyReturnStatusEnum;
	
	PddAfterSalesStatusEnum(Integer afterSalesStatus,String afterSalesStatusStr,OdyReturnStatusEnum odyReturnStatusEnum){
		this.afterSalesStatus = afterSalesStatus;
		this.afterSalesStatusStr = afterSalesStatusStr;
		this.odyReturnStatusEnum = odyReturnStatusEnum;
	}

	public Integer getAfterSalesStatus() {
		return afterSalesStatus;
	}

	public String getAfterSalesStatusStr() {
		return afterSalesStatusStr;
	}

    public OdyReturnStatusEnum getOdyReturnStatusEnum() {
        return odyReturnStatusEnum;
    }

    /**
     * Scans values() in order. For example, of(10) yields REFUND_SUCCESS, whose internal status is
     * completed, while null or an unlisted code yields null, so callers must handle a null result.
     */
    public static PddAfterSalesStatusEnum of(Integer afterSalesStatus) {
        if (afterSalesStatus!=null) {
            for (PddAfterSalesStatusEnum value : PddAfterSalesStatusEnum.values()) {
                // equals compares the Integer values, where == would compare boxed references and
                // could miss codes.
                if (afterSalesStatus.equals(value.afterSalesStatus)) {
                    return value;
                }
            }
        }
        return null;
    }
}
