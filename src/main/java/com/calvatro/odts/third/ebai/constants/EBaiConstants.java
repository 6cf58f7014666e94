/*
 * Holds the numeric payment-type codes: online is 1 and offline is 2.
 */
package com.calvatro.odts.third.ebai.constants;

public class EBaiConstants {

    public static final Integer PAYMENT_TYPE_ONLINE = 1;

    public static final Integer PAYMENT_TYPE_OFFLINE = 2;

}
