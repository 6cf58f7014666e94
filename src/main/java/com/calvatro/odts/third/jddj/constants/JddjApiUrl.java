/*
 * Holds the relative endpoint paths of the platform's promotion API, one constant per call. The
 * constants are grouped by promotion family: full cut, single-item discount, limited-time price,
 * order-amount promotion, single-item gift and buy-and-gift (xyPromote). Every path starts with
 * /djapi/ and carries no host, so a caller must join it to a base address before sending. Within a
 * family the calls form a sequence: create the basic info first, then add stores and/or SKUs, then
 * confirm or cancel. JddjResultConst holds, per family and step, the result codes that let the
 * next call go ahead.
 */
package com.calvatro.odts.third.jddj.constants;

/**
 * The fullCutPromote, orderdiscount and xyPromote families add stores before SKUs and end with one
 * auditPassOrCancel call that either approves or withdraws the activity. JddjErrCodeConst code
 * 10051 reports adding products before any store exists. The singlePromote, limitTime and
 * singleGift families have no store step, end with confirmPromotion, and keep a separate
 * cancelPromotion path. Only limitTime adds a createPromotionRules call between the basic info and
 * the SKUs, and the xyPromote SKU call also carries the rules, per its description.
 */
public class JddjApiUrl {
    /**
     * 提交满减活动基本信息
     * URL：/djapi/fullCutPromote/createOpenPlatActivityBasicInfo
     */
    public static final String FULL_CUT_PROMOTE_CREATE_OPEN_PLAT_ACTIVITY_BASICS_INFO_URL = "/djapi/fullCutPromote/createOpenPlatActivityBasicInfo";

    /**
     * 创建活动并选择参与门店接口
     * URL：/djapi/fullCutPromote/addOpenPlatAcitivityStation
     */
    public static final String FULL_CUT_PROMOTION_ADD_STORE_LIST_URL ="/djapi/fullCutPromote/addOpenPlatAcitivityStation";

    /**
     * 创建活动并选择参与商品接口
     * URL：/djapi/fullCutPromote/addOpenPlatAcitivitySku
     */
    public static final String FULL_CUT_PROMOTION_ADD_PRODUCT_LIST_URL="/djapi/fullCutPromote/addOpenPlatAcitivitySku";

    /**
     * 活动创建/修改审核通过或审核取消接口
     * URL：/djapi/fullCutPromote/auditPassOrCancelActivity
     */
    public static final String FULL_CUT_PROMOTION_AUDUIT_PASS_OR_CANCEL="/djapi/fullCutPromote/auditPassOrCancelActivity";

    /**
     * 创建单品折扣活动基本信息
     * URL：/djapi/singlePromote/createPromotionInfos
     */
    public static final String SINGLE_PROMOTION_CREATE_URL="/djapi/singlePromote/createPromotionInfos";

    /**
     * 新增活动参与的商品接口
     * URL：/djapi/singlePromote/createPromotionSku
     */
    public static final String SINGLE_PROMOTION_ADD_SKU_URL="/djapi/singlePromote/createPromotionSku";

    /**
     * 确认或取消活动基本信息
     * URL：/djapi/singlePromote/confirmPromotion
     */
    public static final String SINGLE_PROMOTION_CONFIRM_URL="/djapi/singlePromote/confirmPromotion";

    /**
     * 取消活动接口
     * URL：/djapi/singlePromote/cancelPromotion
     */
    public static final String SINGLE_PROMOTION_CANCEL_URL="/djapi/singlePromote/cancelPromotion";

    /**
     * 限时特价活动基本信息
     * URL：/djapi/limitTime/createPromotionInfos
     */
    public static final String LIMIT_TIME_PROMOTION_CREATE_URL="/djapi/limitTime/createPromotionInfos";

    /**
     * 新增活动规则
     * URL：/djapi/limitTime/createPromotionRules
     */
    public static final String LIMIT_TIME_PROMOTION_CREATE_RULE_URL="/djapi/limitTime/createPromotionRules";

    /**
     *新增活动参与xsku -createPromotionSku
     * URL：/djapi/limitTime/createPromotionSku
     */
    public static final String LIMIT_TIME_PROMOTION_CREATE_SKU_URL="/djapi/limitTime/createPromotionSku";

    /**
     *确认或取消活动  confirmPromotion
     * URL：/djapi/limitTime/confirmPromotion
     */
    public static final String LIMIT_TIME_PROMOTION_CONFIRM_URL="/djapi/limitTime/confirmPromotion";

    /**
     *取消活动  cancelPromotion
     * URL：/djapi/limitTime/cancelPromotion
     */
    public static final String LIMIT_TIME_PROMOTION_CANCEL_URL="/djapi/limitTime/cancelPromotion";

    /**
     * 满额促销创建活动
     * URL：/djapi/orderdiscount/createOpActivityNew
     */
    public static final String OP_PROMOTION_CREATE_URL="/djapi/orderdiscount/createOpActivityNew";

    /**
     * 满额促销新增活动门店
     * URL：/djapi/orderdiscount/addOpAcitivityStationNew
     */
    public static final String OP_PROMOTION_ADD_STORE_URL="/djapi/orderdiscount/addOpAcitivityStationNew";

    /**
     * 满额促销新增活动商品
     * URL：/djapi/orderdiscount/addOpAcitivitySkuNew
     */
    public static final String OP_PROMOTION_ADD_SKU_URL="/djapi/orderdiscount/addOpAcitivitySkuNew";

    /**
     * 满额促销创建活动确认或取消
     * URL：/djapi/orderdiscount/auditPassOrCancelActivityNew
     */
    public static final String OP_PROMOTION_AUDIT_PASS_CANCEL_URL="/djapi/orderdiscount/auditPassOrCancelActivityNew";

    /**
     * 创建单品赠品活动基本信息
     * URL：/djapi/singleGift/createPromotionInfos
     */
    public static final String SINGLE_GIFT_PROMOTION_CREATE_INFO_URL="/djapi/singleGift/createPromotionInfos";

    /**
     * 新增活动参与的商品
     * URL：/djapi/singleGift/createPromotionGiftSku
     */
    public static final String SINGLE_GIFT_PROMOTION_CREATE_SKU_URL="/djapi/singleGift/createPromotionGiftSku";

    /**
     * 确认或取消活动
     * URL：/djapi/singleGift/confirmPromotion
     */
    public static final String SINGLE_GIFT_PROMOTION_CONFIRM_URL="/djapi/singleGift/confirmPromotion";

    /**
     * 取消活动
     * URL：/djapi/singleGift/cancelPromotion
     */
    public static final String SINGLE_GIFT_PROMOTION_CANCELURL="/djapi/singleGift/cancelPromotion";

    /**
     * 创建买赠活动基本信息
     * URL：/djapi/xyPromote/createOpenActivityXy
     */
    public static final String XY_PROMOTION_CREATE_INFO_URL="/djapi/xyPromote/createOpenActivityXy";

    /**
     * 创建活动并选择参与门店
     * URL：/djapi/xyPromote/addOpAcitivityXyStationNew
     */
    public static final String XY_PROMOTION_ADD_STORE_URL="/djapi/xyPromote/addOpAcitivityXyStationNew";

    /**
     * 创建活动并选择参与商品以及规则
     * URL：/djapi/xyPromote/addOpAcitivityXySkuNew
     */
    public static final String XY_PROMOTION_ADD_SKU_URL="/djapi/xyPromote/addOpAcitivityXySkuNew";

    /**
     * 活动创建/修改审核通过或审核取消
     * URL：/djapi/xyPromote/auditPassOrCancelActivityXy
     */
    public static final String XY_PROMOTION_AUDIT_PASS_CANCEL_URL="/djapi/xyPromote/auditPassOrCancelActivityXy";

}
