/*
 * Holds the platform's fixed codes for returns: the source system id, a read-only text lookup for
 * return reason codes, and two maps that translate return types. One map goes from the platform's
 * return-type code to the internal ReturnConstant type, and the other goes from the internal type
 * to the platform's audit code.
 */
package com.calvatro.odts.third.jddj.constants;

import com.google.common.collect.ImmutableMap;
import com.calvatro.odts.common.constants.ReturnConstant;

import java.util.Map;

public interface JddjConstant {

	/**
	 * 系统来源
	 */
	public static final String SYS_SOURCE = "210004";

	/**
	 * 京东到家退货原因码
	 */
	public static final Map<Integer, String> RETURN_REASON_MAP = ImmutableMap.<Integer, String>builder()
			.put(201, "商品质量问题")
			.put(202, "发错货")
			.put(203, "部分商品未收到")
			.put(207, "缺斤少两")
			.put(208, "外表损伤(压坏,磕坏等)")
			.put(209, "与商家协商一致")
			.put(401, "误购")
			.put(502, "未在时效内送达")
			.build();

	/**
	 * 退款单类型: 退款
	 */
	public static final Integer JD_RETURN_TYPE_REFUND = 10;
	/**
	 * 退款单类型: 退款并退货
	 */
	public static final Integer JD_RETURN_TYPE_RETURN = 40;

	/**
	 * Maps 10 (refund only) to RETURN_TYPE_RD and 40 (refund and return goods) to RETURN_TYPE_RR;
	 * any other platform type gets null from get().
	 */
	public static final Map<Integer, Integer> RETURN_TYPE_MAP =
			ImmutableMap.of(
					JddjConstant.JD_RETURN_TYPE_REFUND, ReturnConstant.RETURN_TYPE_RD,
					JddjConstant.JD_RETURN_TYPE_RETURN, ReturnConstant.RETURN_TYPE_RR);

	/**
	 * 退款单审核码: 退款
	 */
	public static final Integer JD_RETURN_AUDIT_REFUND = 1;
	/**
	 * 退款单审核码: 退货
	 */
	public static final Integer JD_RETURN_AUDIT_RETURN = 2;
	/**
	 * 退款单审核码: 拒绝
	 */
	public static final Integer JD_RETURN_AUDIT_REJECT = 3;

	/**
	 * Maps in the reverse direction to the audit code: RD gives 1 and RR gives 2. Reject (3) has
	 * no entry, so a rejection must use JD_RETURN_AUDIT_REJECT directly.
	 */
	public static final Map<Integer, Integer> AUDIT_RETURN_TYPE_MAP =
			ImmutableMap.of(
					ReturnConstant.RETURN_TYPE_RD, JddjConstant.JD_RETURN_AUDIT_REFUND,
					ReturnConstant.RETURN_TYPE_RR, JddjConstant.JD_RETURN_AUDIT_RETURN);
}
