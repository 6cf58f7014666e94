/*
 * Wraps a failed platform API call as an ApiException, turning the numeric code into a string and
 * prefixing the message with a fixed label. For example, code 500 is passed on as "500".
 */
package com.calvatro.odts.third.meituan;

import com.calvatro.odts.order.oms.ApiException;

public class MeituanException extends ApiException {
	private static final long serialVersionUID = -3077111178195484998L;
	public MeituanException(int code, String msg) {
		super(code + "", "调用美团接口失败：" + msg);
	}
}
