package com.calvatro.odts.common.constants;

/**
 * 优云促销常量
 */
public class OdyPromotionConstant {

	/**
	 * 1优惠单价
	 */
	public static final Integer PROMOTION_CONTENTTYPE_SINGLE_PRICE = 1;

	/**
	 * 7 单品限定折扣（直降）
	 */
	public static final Integer PROMOTION_CONTENTTYPE_SINGLE_DISCOUNT = 7;

	/**
	 * 8 单品限定折扣（直降）
	 */
	public static final Integer PROMOTION_CONTENTTYPE_SINGLE_REDUCT_PRICE = 8;

	/**
	 * 满减
	 */
	public static final Integer PROMOTION_FULL_REDUCT_PRICE = 1002;
	
	/**
	 * 满折扣
	 */
	public static final Integer PROMOTION_FULLNUM_DISCOUNT = 1003;
	
	/**
	 * 满减
	 */
	public static final Integer PROMOTION_FULLNUM_REDUCE_PRICE = 1004;
	
	/**
	 * 满件赠
	 */
	public static final Integer PROMOTION_FULL_NUM_GIFT = 1006;
	
	/**
	 * 加价换购
	 */
	public static final Integer PROMOTION_GIFT_ONE = 1007;
	
	/**
	 * 组合价格
	 */
	public static final Integer PROMOTION_COMBINA_PRICE = 1016;

	/**
	 * 第二件半价
	 */
	public static final Integer PROMOTION_SECOND_HALF = 1032;

	/* 虚拟降价促销 */
	/**
	 * 3 降价
	 */
	public static final Integer PROMOTION_RULE_CONTENT_TYPE_REDUCED_PRICE = 3;

	/**
	 * 促销活动推送优云状态 4 生效
	 */
	public static final Integer PROMOTION_STATUS_EFFECTIVE = 4;

	/**
	 * 促销活动推送优云状态 5 失效
	 */
	public static final Integer PROMOTION_STATUS_INEFFECTIVE = 5;
	/**
	 * 促销活动推送优云状态 6 停止
	 */
	public static final Integer PROMOTION_STATUS_STOPPED = 6;

	/**
	 * 用户范围1:新用户
	 */
	public static final int PROMOTION_USER_SCOPE_LIMIT_NEW_USER = 1;

	/**
	 * 用户范围2:老用户
	 */
	public static final int PROMOTION_USER_SCOPE_LIMIT_OLD_USER = 2;

	/* x满x折(现金赠劵）作为折扣的类型*/
	//x满x折
	//现金赠满券
	//现金赠折扣券
	//赠满券
	//赠折扣券
	public static final Integer PROMOTION_RULE_CONTENT_TYPE_X_OFFER_DISCOUNT = 24;

	/**
	 * x满x折(现金赠劵）作为优惠门槛的条件类型
	 */
	public static final Integer PROMOTION_RULE_CONDITION_TYPE_X_OFFER = 6;

	/**
	 * 缓存 促销券同步优云时间
	 */
	public final static String PROMOTION_SYNC_TIME_KEY = "promotion_sync_time_key_";


	/*优云商品类型*/
	public final static int ODY_PRODUCT_DATA_TYPE_MERCHANT = 2;
	/*优云商品数据类型*/
	public final static int ODY_PRODUCT_DATA_TYPE_STORE = 3;

	/*优云商品类型 普通商品*/
	public final static int ODY_PRODUCT_TYPE_ORDINARY = 0;

	/*优云商品类型 子商品*/
	public final static int ODY_PRODUCT_TYPE_CHILD = 2;

	/*优云商品类型 虚拟商品*/
	public final static int ODY_PRODUCT_TYPE_VIRTUAL = 3;

}
