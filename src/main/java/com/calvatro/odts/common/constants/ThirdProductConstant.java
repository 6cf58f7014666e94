/*
 * Channel product kinds are int constants: 0 for same-city delivery and 1 for nationwide delivery.
 */
package com.calvatro.odts.common.constants;

/**
 * 第三方渠道商品常量
 *
 */
public class ThirdProductConstant {


    private ThirdProductConstant() {}

    /**
     * 渠道商品类型-同城配送
     */
    public static final int BIZ_O2O_TYPE = 0;
    /**
     * 渠道商品类型-全国配送
     */
    public static final int BIZ_B2C_TYPE = 1;


}
