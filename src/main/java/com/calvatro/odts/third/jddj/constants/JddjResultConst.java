/*
 * Lists, per promotion family and call step, the result codes that let the flow move to the next
 * step. Matching is by exact string, so "0", "000007" and "10000" are all distinct. The full-cut,
 * full-num and xy families use the 100xx codes of JddjErrCodeConst. The single-reduce, time-limit
 * and single-gift families use "0".
 */
package com.calvatro.odts.third.jddj.constants;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 京东到家返回结果常量
 */
public class JddjResultConst {

    /**
     * Besides success (10000), "activity exists" (10021) and "outId exists" (10025) pass, so a
     * base step that was already done still counts as passable.
     */
    public static final List<String> FULL_CUT_RESULT_BASE_CAN_GO = Lists.newArrayList("10000", "10021", "10025");

    /**
     * Code 10011 (store already in the activity) passes, so stores added earlier do not block the
     * flow.
     */
    public static final List<String> FULL_CUT_RESULT_STORE_CAN_GO = Lists.newArrayList("10000", "10011");

    /**
     * Codes 10013 (product conflict) and 10048 (duplicate SKU) pass alongside 10000.
     */
    public static final List<String> FULL_CUT_RESULT_SKU_CAN_GO = Lists.newArrayList("10000", "10013", "10048");

    /**
     * Only plain success passes here; no "already done" code is accepted.
     */
    public static final List<String> FULL_CUT_RESULT_EFFECT_CAN_GO = Lists.newArrayList("10000");

    /**
     * Code 10052 (already ended or cancelled) passes, so cancelling twice counts as done.
     */
    public static final List<String> FULL_CUT_RESULT_CANCEL_CAN_GO = Lists.newArrayList("10000", "10052");


    public static final List<String> SINGLE_REDUCE_RESULT_BASE_CAN_GO = Lists.newArrayList("0");

    public static final List<String> SINGLE_REDUCE_RESULT_SKU_CAN_GO = Lists.newArrayList("0");

    public static final List<String> SINGLE_REDUCE_RESULT_SAVE_CAN_GO = Lists.newArrayList("0");

    /**
     * The cancel step also accepts "000007"; because the match is by string, the leading zeros
     * must match exactly.
     */
    public static final List<String> SINGLE_REDUCE_RESULT_CANCEL_CAN_GO = Lists.newArrayList("0", "000007");


    public static final List<String> TIME_LIMIT_RESULT_BASE_CAN_GO = Lists.newArrayList("0");

    public static final List<String> TIME_LIMIT_RESULT_RULE_CAN_GO= Lists.newArrayList("0");

    public static final List<String> TIME_LIMIT_RESULT_SKU_CAN_GO= Lists.newArrayList("0");

    public static final List<String> TIME_LIMIT_RESULT_CONFIRM_CAN_GO= Lists.newArrayList("0");

    public static final List<String> TIME_LIMIT_RESULT_CANCEL_CAN_GO= Lists.newArrayList("0", "000007");


    public static final List<String> FULL_NUM_RESULT_BASE_CAN_GO = Lists.newArrayList("10000", "10021", "10025");

    public static final List<String> FULL_NUM_RESULT_RULE_CAN_GO= Lists.newArrayList("10000", "10011");

    public static final List<String> FULL_NUM_RESULT_SKU_CAN_GO= Lists.newArrayList("10000", "10013", "10048");

    public static final List<String> FULL_NUM_RESULT_CANCEL_CAN_GO= Lists.newArrayList("10000", "10052");


    public static final List<String> SINGLE_GIFT_RESULT_BASE_CAN_GO = Lists.newArrayList("0");

    public static final List<String> SINGLE_GIFT_RESULT_SKU_CAN_GO= Lists.newArrayList("0");

    public static final List<String> SINGLE_GIFT_RESULT_SAVE_CAN_GO= Lists.newArrayList("0");

    public static final List<String> SINGLE_GIFT_RESULT_CANCEL_CAN_GO= Lists.newArrayList("0", "000007");


    public static final List<String> XY_RESULT_BASE_CAN_GO = Lists.newArrayList("10000", "10021", "10025");

    public static final List<String> XY_RESULT_STORE_CAN_GO= Lists.newArrayList("10000", "10011");

    public static final List<String> XY_RESULT_SKU_CAN_GO= Lists.newArrayList("10000", "10013", "10048");

    /**
     * Save and cancel share one list that accepts only 10000, unlike FULL_NUM cancel, which also
     * accepts 10052.
     */
    public static final List<String> XY_RESULT_SAVE_OR_CANCEL_CAN_GO= Lists.newArrayList("10000");
}
